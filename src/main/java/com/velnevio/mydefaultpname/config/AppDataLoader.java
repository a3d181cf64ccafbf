package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded app data, then hands it on.
 */
public class AppDataLoader extends PlainLoader {

	public AppDataLoader(DownloadHandler next, Conference conference) {
		// "AppData" names this data set for PlainLoader; next gets it after it is stored.
		super("AppData", next, conference);
	}
}
