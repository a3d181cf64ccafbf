/*
 * Download task for the event's "PosterNote" data; it passes null where PresentationDownload
 * passes the handler to run next.
 */
package com.velnevio.mydefaultpname.posters.notes;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's PosterNote data.
 */
public class PosterNoteDownload extends DownloadTask {

	public PosterNoteDownload(Conference conference) {
		super("PosterNote", null, conference);
	}
}
