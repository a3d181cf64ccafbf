package com.velnevio.mydefaultpname.actionmenu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Contract for action bar menus. onItemSelected returns true when the item was consumed.
 */
public interface MenuHandler {

	/**
	 * @return the menu layout resource to attach to the options menu
	 */
	public int getMenuRes();

	/**
	 * Take action on an item pressed
	 * 
	 * @param context
	 *            context with which to use or pass to any activity.
	 * @param item
	 *            the pressed item
	 */
	public boolean onItemSelected(Context context, MenuItem item);

	/**
	 * Some implementations ignore this and return a fixed title.
	 */
	public void setTitle(String newTitle);

	public String getTitle();

	/**
	 * Allows you to hide certain menu items programmatically
	 * 
	 * @param menu
	 *            the menu with all Item id's.
	 */
	public void prepareMenu(Menu menu);

	public boolean isEnabled();
}
