/*
 * Download task fetching the event's "Schedule" data, passing the caller's next handler to
 * DownloadTask so that another download step can follow.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Schedule data.
 */
public class PresentationDownload extends DownloadTask {

	public PresentationDownload(DownloadHandler next, Conference conference) {
		super("Schedule", next, conference);
	}
}
