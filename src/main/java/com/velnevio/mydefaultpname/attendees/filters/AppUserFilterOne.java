package com.velnevio.mydefaultpname.attendees.filters;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * The app user list filter for category 1.
 */
public class AppUserFilterOne extends AppUserFilterAll {

	public AppUserFilterOne(Conference conference) {
		super(conference);
	}
}
