package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.actionmenu.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * The event's home screen, with the home menu.
 */
public class HomeActivity extends BaseActivity {

	@Override
	protected void setupActionBar() {
		actionMenu = MenuFactory.createMenu(7, getEvent());
	}
}
