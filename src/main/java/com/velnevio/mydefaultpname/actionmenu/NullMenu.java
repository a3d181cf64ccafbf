/*
 * Disabled menu with the null_menu layout that consumes no taps: onItemSelected returns false at
 * once and skips BaseMenu's handlers. BaseMenu's prepareMenu still runs, and MenuFactory returns
 * this menu for type 0.
 */
package com.velnevio.mydefaultpname.actionmenu;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class NullMenu extends BaseMenu {

	public NullMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.null_menu;
	}

	@Override
	public boolean onItemSelected(Context context, MenuItem item) {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}
}
