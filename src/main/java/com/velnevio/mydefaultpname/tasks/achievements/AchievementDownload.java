/*
 * A DownloadTask bound to the "Achievement" type name, with null as its next handler.
 */
package com.velnevio.mydefaultpname.tasks.achievements;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Achievement data.
 */
public class AchievementDownload extends DownloadTask {

	public AchievementDownload(Conference conference) {
		super("Achievement", null, conference);
	}
}
