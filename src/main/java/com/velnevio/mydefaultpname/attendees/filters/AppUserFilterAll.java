package com.velnevio.mydefaultpname.attendees.filters;

import com.velnevio.mydefaultpname.activities.DefaultSearchHandler;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * The app user list filter for all categories, made by EventUtils.createAppUserFilter (which no screen
 * calls): the default search handler, keeping its filter text.
 */
public class AppUserFilterAll extends DefaultSearchHandler {

	protected String filter;

	public AppUserFilterAll(Conference conference) {
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}
}
