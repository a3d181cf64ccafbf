package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded app user data.
 */
public class AppUserLoader implements DownloadHandler {

	public AppUserLoader(Conference conference) {
	}
}
