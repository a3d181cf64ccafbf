/*
 * A DownloadTask bound to the "Presentation" type name, passing on the given next handler and
 * conference.
 */
package com.velnevio.mydefaultpname.sponsors;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Presentation data.
 */
public class SponsorDownload extends DownloadTask {

	public SponsorDownload(DownloadHandler next, Conference conference) {
		super("Presentation", next, conference);
	}
}
