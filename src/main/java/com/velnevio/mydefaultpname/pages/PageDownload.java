package com.velnevio.mydefaultpname.pages;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Config data.
 */
public class PageDownload extends DownloadTask {

	public PageDownload(DownloadHandler next, Conference conference) {
		super(next, conference);
	}
}
