/*
 * Declares the download of the "Presenter" type for a conference and passes the next handler
 * straight to DownloadTask.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Presenter data.
 */
public class PresenterDownload extends DownloadTask {

	public PresenterDownload(DownloadHandler next, Conference conference) {
		super("Presenter", next, conference);
	}
}
