package com.velnevio.mydefaultpname.news;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded news data.
 */
public class NewsLoader implements DownloadHandler {

	public NewsLoader(Conference conference) {
	}
}
