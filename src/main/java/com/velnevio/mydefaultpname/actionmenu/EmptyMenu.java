package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

/**
 * Extends Home menu but with an empty menu layout
 */
public class EmptyMenu extends HomeMenu {

	protected EmptyMenu(Conference conference) {
		super(conference);
	}

	/**
	 * MenuFactory returns this when the config is null; HomeMenu item handling still applies.
	 */
	@Override
	public int getMenuRes() {
		return R.menu.empty;
	}
}
