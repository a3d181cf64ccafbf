package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadManager;
import com.velnevio.mydefaultpname.sync.SyncManager;

/**
 * Brings the account's posters up to date: uploads the queued records (bookmarks), then
 * downloads the event's posters (type 2).
 */
public class PosterSyncManager {

	private final Context context;
	private final AccountDetails account;
	private final SyncManager syncManager;

	public PosterSyncManager(Context context, AccountDetails account, SyncManager syncManager) {
		this.context = context;
		this.account = account;
		this.syncManager = syncManager;
	}

	/**
	 * @return true when the posters were downloaded
	 */
	public boolean sync() {
		syncManager.uploadPending();
		Conference conference = Conference.getConference(account.getAppEventID());
		return conference != null && new DownloadManager(conference).start(2);
	}
}
