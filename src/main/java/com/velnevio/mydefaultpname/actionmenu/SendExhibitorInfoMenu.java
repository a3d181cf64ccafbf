/*
 * Enabled menu for sending exhibitor info. It uses the send_exhibitor_info layout, leaves taps and
 * hiding to BaseMenu, and takes its title from a string resource.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class SendExhibitorInfoMenu extends BaseMenu {
	public SendExhibitorInfoMenu(Conference conference) {
		super(conference);
	}

	/**
	 * Read from resources on each call, so setTitle does not change it.
	 */
	@Override
	public String getTitle() {
		return EventScribeApplication.getInstance().getString(R.string.send_me_information);
	}

	@Override
	public int getMenuRes() {
		return R.menu.send_exhibitor_info;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
