package com.velnevio.mydefaultpname.missions;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Mission data, made beside the Config data.
 */
public class MissionDownload extends DownloadTask {

	public MissionDownload(DownloadHandler next, Conference conference) {
		super("Mission", next, conference);
	}

	@Override
	protected boolean isSideDownload() {
		return true;
	}
}
