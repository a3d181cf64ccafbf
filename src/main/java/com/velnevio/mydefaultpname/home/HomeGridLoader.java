package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded home grid data.
 */
public class HomeGridLoader extends PlainLoader {

	public HomeGridLoader(Conference conference) {
		super("HomeScreenGrid", conference);
	}
}
