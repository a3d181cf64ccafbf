/*
 * A download task for the event's "GrabBag" data type. The given handler is passed to DownloadTask
 * as the next handler.
 */
package com.velnevio.mydefaultpname.grabbag;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's GrabBag data.
 */
public class GrabBagDownload extends DownloadTask {

	public GrabBagDownload(DownloadHandler next, Conference conference) {
		super("GrabBag", next, conference);
	}
}
