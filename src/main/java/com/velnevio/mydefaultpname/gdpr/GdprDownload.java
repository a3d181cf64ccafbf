/*
 * A download task for the event's "GDPR" data type, with no next handler.
 */
package com.velnevio.mydefaultpname.gdpr;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's GDPR data.
 */
public class GdprDownload extends DownloadTask {

	public GdprDownload(Conference conference) {
		super("GDPR", null, conference);
	}
}
