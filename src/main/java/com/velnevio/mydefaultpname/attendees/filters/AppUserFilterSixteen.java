package com.velnevio.mydefaultpname.attendees.filters;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * The app user list filter for category 16.
 */
public class AppUserFilterSixteen extends AppUserFilterAll {

	public AppUserFilterSixteen(Conference conference) {
		super(conference);
	}
}
