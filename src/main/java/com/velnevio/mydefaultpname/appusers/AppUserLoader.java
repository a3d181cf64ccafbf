package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded app users of the event.
 */
public class AppUserLoader extends EntityLoader<AppUser> {

	public AppUserLoader(Conference conference) {
		super(AppUser.class, conference);
	}
}
