/*
 * Hands the data name "AppUser" and the next handler to DownloadTask, adding no behaviour of its
 * own.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's AppUser data.
 */
public class AppUserDownload extends DownloadTask {

	public AppUserDownload(DownloadHandler next, Conference conference) {
		super("AppUser", next, conference);
	}
}
