package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

/**
 * The action menu of the navigation menu: the event's items but the navigation menu itself.
 */
public class NavMenu extends BaseMenu {

	public NavMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.navigation;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
