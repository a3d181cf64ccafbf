/*
 * Enabled menu for traversal screens using traversal_menu, with no actions of its own.
 */
package com.velnevio.mydefaultpname.actionmenu;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

public class TraversalMenu extends BaseMenu {

	protected TraversalMenu(Conference conference) {
		super(conference);
	}

	@Override
	public boolean onItemSelected(Context context, MenuItem item) {
		// The switch holds only a default case, so each id goes straight to BaseMenu's
		// onItemSelected.
		switch (item.getItemId()) {
		default:
			break;
		}
		
		return super.onItemSelected(context, item);
	}

	@Override
	public int getMenuRes() {
		return R.menu.traversal_menu;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
