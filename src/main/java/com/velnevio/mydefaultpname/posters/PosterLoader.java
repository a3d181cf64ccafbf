package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded poster data.
 */
public class PosterLoader implements DownloadHandler {

	public PosterLoader(Conference conference) {
	}
}
