package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * The booth rows of the event.
 */
public class BoothDataSource {

	/**
	 * The conference is passed in but not kept.
	 */
	public BoothDataSource(Conference conference) {
	}
}
