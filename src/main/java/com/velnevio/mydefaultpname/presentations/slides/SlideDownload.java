/*
 * Declares the download of the "PresentationNote" type for the conference, with no next handler.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's PresentationNote data.
 */
public class SlideDownload extends DownloadTask {

	public SlideDownload(Conference conference) {
		super("PresentationNote", null, conference);
	}
}
