/*
 * HomeMenu behaviour with the moreinfo layout, built by MenuFactory for type 25 on home screen
 * versions above 1.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class MoreInfoMenu extends HomeMenu {

	protected MoreInfoMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.moreinfo;
	}
}
