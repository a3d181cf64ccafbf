/*
 * Downloads the event's "Poster" data; when next is null, DownloadTask writes the body to
 * downloads/<event id>/Poster.json instead of passing it on.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Poster data.
 */
public class PosterDownload extends DownloadTask {

	public PosterDownload(DownloadHandler next, Conference conference) {
		super("Poster", next, conference);
	}
}
