/*
 * Downloads the event's data named "News"; with no next stage, DownloadTask writes it to
 * downloads/<event id>/News.json.
 */
package com.velnevio.mydefaultpname.news;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's News data.
 */
public class NewsDownload extends DownloadTask {

	public NewsDownload(DownloadHandler next, Conference conference) {
		super("News", next, conference);
	}
}
