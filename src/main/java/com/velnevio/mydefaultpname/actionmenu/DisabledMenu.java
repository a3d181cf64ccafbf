/*
 * Menu that reports itself disabled; its base receives a null conference, so prepareMenu hides
 * nothing.
 */
package com.velnevio.mydefaultpname.actionmenu;

import com.velnevio.mydefaultpname.conference.Conference;

public class DisabledMenu extends BaseMenu {

	public DisabledMenu(Conference conference) {
		super(null);
	}

	@Override
	public boolean isEnabled() {
		return false;
	}
}
