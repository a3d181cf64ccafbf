package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist;

import com.velnevio.mydefaultpname.actionmenu.BaseMenu;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * The action menu of the lead list.
 */
public class LeadListMenu extends BaseMenu {

	public LeadListMenu(Conference conference) {
		super(conference);
	}
}
