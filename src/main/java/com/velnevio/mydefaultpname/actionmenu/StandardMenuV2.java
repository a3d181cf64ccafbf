/*
 * StandardMenu with the standard_menu_v2 layout, used for type 16 when the home screen version is
 * above 1.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class StandardMenuV2 extends StandardMenu {

	protected StandardMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.standard_menu_v2;
	}
}
