package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadManager;
import com.velnevio.mydefaultpname.sync.SyncManager;

/**
 * Gets the event's presentations onto the device when they are not there yet.
 */
public class PresentationCache {

	public PresentationCache(Context context, SyncManager syncManager) {
	}

	/**
	 * Downloads the event's presentations (download type 1).
	 */
	public void fill(Conference conference) {
		new DownloadManager(conference).start(1);
	}
}
