package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.menu.config.SecondaryMenuConfig;

/**
 * The exhibitor screen needs nothing more of its secondary menu's events.
 */
class MenuItemClickListener implements SecondaryMenuConfig.OnMenuItemClickListener {

	MenuItemClickListener(ExhibitorDisplayFragment owner) {
	}
}
