package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Speaker data.
 */
public class SpeakerDownload extends DownloadTask {

	public SpeakerDownload(Conference conference) {
		super("Speaker", null, conference);
	}
}
