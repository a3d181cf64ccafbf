/*
 * ShareMenu with the share_v2 layout, chosen for type 14 when the home screen version is above 1.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class ShareMenuV2 extends ShareMenu {

	protected ShareMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.share_v2;
	}
}
