package com.velnevio.mydefaultpname.missions;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Config data.
 */
public class MissionDownload extends DownloadTask {

	public MissionDownload(DownloadHandler next, Conference conference) {
		super(next, conference);
	}
}
