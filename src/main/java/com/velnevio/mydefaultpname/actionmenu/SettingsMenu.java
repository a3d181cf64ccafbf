/*
 * HomeMenu behaviour with the settings layout, returned by MenuFactory for type 22 on home screen
 * versions above 1.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class SettingsMenu extends HomeMenu {

	protected SettingsMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.settings;
	}
}
