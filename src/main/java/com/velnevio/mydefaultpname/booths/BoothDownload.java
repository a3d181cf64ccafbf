/*
 * A DownloadTask for the "Booth" type of the given event, which hands on to the next
 * DownloadHandler.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Booth data.
 */
public class BoothDownload extends DownloadTask {

	public BoothDownload(DownloadHandler next, Conference conference) {
		// "Booth" is the type name that DownloadTask is given for this data.
		super("Booth", next, conference);
	}
}
