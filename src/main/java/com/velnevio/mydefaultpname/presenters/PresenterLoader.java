package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded presenter data.
 */
public class PresenterLoader implements DownloadHandler {

	public PresenterLoader(Conference conference) {
	}
}
