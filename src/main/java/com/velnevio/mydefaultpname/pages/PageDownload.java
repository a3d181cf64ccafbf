package com.velnevio.mydefaultpname.pages;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Page data, made beside the Config data.
 */
public class PageDownload extends DownloadTask {

	public PageDownload(DownloadHandler next, Conference conference) {
		super("Page", next, conference);
	}

	@Override
	protected boolean isSideDownload() {
		return true;
	}
}
