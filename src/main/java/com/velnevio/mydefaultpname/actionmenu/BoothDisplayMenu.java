/*
 * Menu for the in-booth display. It keeps BaseMenu's visibility rules and item handling, uses the
 * booth_display layout, and also hides sendInfo when the event config turns exhibitor send-info
 * off.
 */
package com.velnevio.mydefaultpname.actionmenu;

import android.view.Menu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

/**
 * Menu for In-booth Display screen.
 *
 */
public class BoothDisplayMenu extends BaseMenu {

	protected BoothDisplayMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.booth_display;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void prepareMenu(Menu menu) {
		super.prepareMenu(menu);

		if (!conference.getConfig().showExhibitorSendInfo()) {
			hideItem(menu.findItem(R.id.sendInfo));
		}
	}
}
