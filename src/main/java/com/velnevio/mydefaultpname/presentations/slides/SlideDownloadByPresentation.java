package com.velnevio.mydefaultpname.presentations.slides;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the slides of a presentation ("0": all).
 */
public class SlideDownloadByPresentation extends DownloadTask {

	public SlideDownloadByPresentation(Conference conference, String presentationId) {
		super("Slides", null, conference);
	}
}
