/*
 * HomeMenu behaviour with the search layout, returned by MenuFactory for type 23 on home screen
 * versions above 1.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class SearchMenu extends HomeMenu {

	protected SearchMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.search;
	}
}
