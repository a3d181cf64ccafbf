/*
 * Names the download "FAQ" and hands DownloadTask the given conference, passing null as its second
 * argument.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's FAQ data.
 */
public class FaqDownload extends DownloadTask {

	public FaqDownload(Conference conference) {
		super("FAQ", null, conference);
	}
}
