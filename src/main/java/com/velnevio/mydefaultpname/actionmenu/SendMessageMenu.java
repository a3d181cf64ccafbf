/*
 * Enabled menu with the send_message layout whose title is always empty, so setTitle has no
 * effect; taps and hiding come from BaseMenu.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class SendMessageMenu extends BaseMenu {
	public SendMessageMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.send_message;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public String getTitle() {
		return "";
	}
}
