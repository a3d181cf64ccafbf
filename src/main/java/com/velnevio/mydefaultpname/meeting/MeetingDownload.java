/*
 * Sets up the "Meeting" download task for a conference, giving the DownloadTask base a
 * MeetingLoader built for that same conference.
 */
package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Meeting data.
 */
public class MeetingDownload extends DownloadTask {

	public MeetingDownload(Conference conference) {
		super("Meeting", new MeetingLoader(conference), conference);
	}
}
