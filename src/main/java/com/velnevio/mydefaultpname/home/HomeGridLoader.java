package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded home grid data.
 */
public class HomeGridLoader implements DownloadHandler {

	public HomeGridLoader(Conference conference) {
	}
}
