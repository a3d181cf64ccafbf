package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

/**
 * Home menu variant with the feed menu layout.
 */
public class FeedMenu extends HomeMenu {

	protected FeedMenu(Conference conference) {
		super(conference);
	}

	/**
	 * Created for type 24 only when the home screen version is above 1.
	 */
	@Override
	public int getMenuRes() {
		return R.menu.feed;
	}
}
