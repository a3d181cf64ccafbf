package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded who's who data.
 */
public class WhosWhoLoader implements DownloadHandler {

	public WhosWhoLoader(Conference conference) {
	}
}
