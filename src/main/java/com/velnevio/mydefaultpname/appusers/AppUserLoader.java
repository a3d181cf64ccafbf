package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded app user data.
 */
public class AppUserLoader extends PlainLoader {

	public AppUserLoader(Conference conference) {
		super("AppUser", conference);
	}
}
