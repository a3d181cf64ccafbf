/*
 * HomeMenu behaviour with the home_v2 layout; MenuFactory returns it for type 7 when the home
 * screen version exceeds 1.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class HomeMenuV2 extends HomeMenu {

	protected HomeMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.home_v2;
	}
}
