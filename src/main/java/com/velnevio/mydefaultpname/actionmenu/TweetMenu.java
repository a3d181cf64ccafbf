/*
 * Enabled menu with the tweet layout, relying on BaseMenu for hiding and taps; MenuFactory returns
 * it for type 21 whatever the config.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class TweetMenu extends BaseMenu {

	protected TweetMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.tweet;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
