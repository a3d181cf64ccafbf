package com.velnevio.mydefaultpname.maps;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Map data, made beside the Config data.
 */
public class MapDownload extends DownloadTask {

	public MapDownload(DownloadHandler next, Conference conference) {
		super("Map", next, conference);
	}

	@Override
	protected boolean isSideDownload() {
		return true;
	}
}
