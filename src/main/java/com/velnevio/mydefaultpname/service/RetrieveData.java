/*
 * onHandleIntent reads the download type (default -1) and the retry count (default 0), resolves
 * the conference from the eventId extra and hands off to downloadWithRetry. A failure or a missing
 * connection leads to a 20-second sleep on the worker thread, followed by a fresh foreground start
 * of this service with the count raised by one. The count therefore travels in the intent extras
 * and not in fields. Starting from 0, this gives at most four attempts in all.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadManager;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

/**
 * Downloads conference data of the requested type, restarting itself
 * up to three times after a failure or a missing connection.
 */
public class RetrieveData extends BaseIntentService {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * The public constructor.
	 */
	public RetrieveData() {
		super("RetrieveData");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		int downloadType = intent.getIntExtra("downloadTypeExtra", -1);
		int retryCounter = intent.getIntExtra("retryCounter", 0);
		try {
			String eventId = intent.getStringExtra("eventId");
			Conference conference = Conference.getConference(eventId);
			downloadWithRetry(conference, downloadType, retryCounter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void startDownloadService(int downloadType,
			Conference conference, int retry) {
		Intent serviceIntent = new Intent(this, RetrieveData.class);
		serviceIntent.putExtra("eventId", conference.getEventId());
		serviceIntent.putExtra("downloadTypeExtra", downloadType);
		serviceIntent.putExtra("retryCounter", retry);
		// Each retry is a new intent delivered through the foreground-service path, so it is
		// queued like any other start.
		ContextCompat.startForegroundService(this, serviceIntent);
	}

	protected void downloadWithRetry(
			Conference conference, int downloadType, int retry) {

		if (NetworkUtils.isConnected(getApplicationContext())) {
			boolean success = new DownloadManager(conference).start(downloadType);
			// The check runs before the increment: retries 0, 1 and 2 lead to a restart, while
			// retry 3 ends the chain.
			if (!success
					&& retry < 3) {
				++retry;
				try {
					// Blocks this worker thread for 20 seconds; if the sleep is interrupted, the
					// restart happens at once instead.
					Thread.sleep(20000L);
					startDownloadService(downloadType, conference, retry);
				} catch (InterruptedException e) {
					startDownloadService(downloadType, conference, retry);
				}
			}
		} else {
			// Being offline uses up a retry just as a failed download does.
			if (retry < 3) {
				++retry;
				try {
					Thread.sleep(20000L);
					startDownloadService(downloadType, conference, retry);
				} catch (InterruptedException e) {
					startDownloadService(downloadType, conference, retry);
				}
			}
		}
	}

}
