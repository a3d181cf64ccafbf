/*
 * ShareMenu subclass with the share_reverse_v2 layout, which MenuFactory picks for type 15 when
 * the home screen version is above 1.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class ShareReverseMenuV2 extends ShareMenu {

	protected ShareReverseMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.share_reverse_v2;
	}
}
