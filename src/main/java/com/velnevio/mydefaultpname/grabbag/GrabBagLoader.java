package com.velnevio.mydefaultpname.grabbag;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded grab bag data.
 */
public class GrabBagLoader implements DownloadHandler {

	public GrabBagLoader(Conference conference) {
	}
}
