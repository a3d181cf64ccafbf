/*
 * A download task for the event's "HomeScreenGrid" data type. The given handler is passed to
 * DownloadTask as the next handler.
 */
package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's HomeScreenGrid data.
 */
public class HomeGridDownload extends DownloadTask {

	public HomeGridDownload(DownloadHandler next, Conference conference) {
		super("HomeScreenGrid", next, conference);
	}
}
