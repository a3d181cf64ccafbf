package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * The action menu of the navigation screen.
 */
public class NavMenu extends BaseMenu {

	public NavMenu(Conference conference) {
		super(conference);
	}
}
