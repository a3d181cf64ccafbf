package com.velnevio.mydefaultpname.attendees.filters;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * The app user list filter for category 2.
 */
public class AppUserFilterTwo extends AppUserFilterAll {

	public AppUserFilterTwo(Conference conference) {
		super(conference);
	}
}
