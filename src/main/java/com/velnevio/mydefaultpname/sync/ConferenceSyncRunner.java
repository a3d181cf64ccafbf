package com.velnevio.mydefaultpname.sync;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Syncs an event with the server: uploads its queued records. Runs on the caller's thread.
 */
public class ConferenceSyncRunner implements Runnable {

	private final Conference conference;
	private final SyncManager syncManager;

	public ConferenceSyncRunner(Conference conference, SyncManager syncManager) {
		this.conference = conference;
		this.syncManager = syncManager;
	}

	@Override
	public void run() {
		if (conference != null) {
			syncManager.uploadPending();
		}
	}
}
