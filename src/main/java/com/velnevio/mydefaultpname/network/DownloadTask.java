package com.velnevio.mydefaultpname.network;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * One download of an event's data, handed on to its next stage. The downloads are
 * written with the event data sync.
 */
public abstract class DownloadTask implements DownloadHandler {

	protected final DownloadHandler next;
	protected final Conference conference;

	protected DownloadTask(DownloadHandler next, Conference conference) {
		this.next = next;
		this.conference = conference;
	}
}
