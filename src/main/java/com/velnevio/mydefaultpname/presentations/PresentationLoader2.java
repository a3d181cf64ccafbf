package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded presentation data.
 */
public class PresentationLoader2 implements DownloadHandler {

	public PresentationLoader2(Conference conference) {
	}
}
