/*
 * Enabled menu with the standard_menu layout, taking all visibility rules and item handling from
 * BaseMenu; MenuFactory uses it for type 16 at home screen version 1 or less.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

/**
 * Basic menu with mainly global relevant functions.
 *
 */
public class StandardMenu extends BaseMenu {

	protected StandardMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.standard_menu;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
