/*
 * Sets up a DownloadTask for the event's who's who data, handing it the conference and the next
 * download handler.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's WhosWho data.
 */
public class WhosWhoDownload extends DownloadTask {

	public WhosWhoDownload(DownloadHandler next, Conference conference) {
		// "WhosWho" is the task's name, passed to DownloadTask.
		super("WhosWho", next, conference);
	}
}
