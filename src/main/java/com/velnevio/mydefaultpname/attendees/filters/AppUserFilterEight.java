package com.velnevio.mydefaultpname.attendees.filters;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * The app user list filter for category 8.
 */
public class AppUserFilterEight extends AppUserFilterAll {

	public AppUserFilterEight(Conference conference) {
		super(conference);
	}
}
