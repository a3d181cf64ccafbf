/*
 * Sets up the "Message" download task for a conference, giving the DownloadTask base null where
 * other download tasks pass a loader.
 */
package com.velnevio.mydefaultpname.messages;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Message data.
 */
public class MessageDownload extends DownloadTask {

	public MessageDownload(Conference conference) {
		super("Message", null, conference);
	}
}
