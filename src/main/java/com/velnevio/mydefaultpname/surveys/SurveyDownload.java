/*
 * A DownloadTask bound to the "Survey" type name, with null as its next handler.
 */
package com.velnevio.mydefaultpname.surveys;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Survey data.
 */
public class SurveyDownload extends DownloadTask {

	public SurveyDownload(Conference conference) {
		super("Survey", null, conference);
	}
}
