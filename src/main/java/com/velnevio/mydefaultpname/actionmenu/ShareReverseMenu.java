/*
 * ShareMenu with the share_reverse layout, chosen for type 15 when the home screen version is 1 or
 * less.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class ShareReverseMenu extends ShareMenu {

	protected ShareReverseMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.share_reverse;
	}
}
