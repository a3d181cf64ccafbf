/*
 * Home screen menu that several layout-only variants extend. Settings opens with argument 0, other
 * ids go to BaseMenu, and the title is always empty.
 */
package com.velnevio.mydefaultpname.actionmenu;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.tsmb17.R;

public class HomeMenu extends BaseMenu {

	protected HomeMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuRes() {
		return R.menu.home;
	}

	@Override
	public boolean onItemSelected(Context context, MenuItem item) {

		switch (item.getItemId()) {
		case R.id.settings:
			ActivityLauncher.openSettings(context, 0);
			return true;
		}

		return super.onItemSelected(context, item);
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Ignores the title field, so setTitle has no visible effect on this menu or its subclasses.
	 */
	@Override
	public String getTitle() {
		return "";
	}
}
