/*
 * TraversalMenu with the traversal_menu_v2 layout, which MenuFactory returns for type 18 when the
 * home screen version is above 1.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class TraversalMenuV2 extends TraversalMenu {

	protected TraversalMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.traversal_menu_v2;
	}
}
