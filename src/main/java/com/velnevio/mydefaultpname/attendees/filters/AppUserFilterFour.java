package com.velnevio.mydefaultpname.attendees.filters;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * The app user list filter for category 4.
 */
public class AppUserFilterFour extends AppUserFilterAll {

	public AppUserFilterFour(Conference conference) {
		super(conference);
	}
}
