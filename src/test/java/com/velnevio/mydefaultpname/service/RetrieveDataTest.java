/*
 * Checks RetrieveData for download type 26 of event 2201, whose AppInfo row is stored before each
 * test. ActivityLauncher.requestRefresh turns a refresh request into a started service intent.
 * Running that intent with the stub server up must download the type, post one RefreshEvent and
 * start nothing further. With no server, or with no network, the service queues itself again with
 * a higher "retryCounter", and at a counter of 3 it starts no further retry.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.events.RefreshEvent;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.network.DownloadManager;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import eventserver.EventServer;

/**
 * The download of one data type on request, and its retries.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrieveDataTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Holds the types of the RefreshEvents in the order they arrive.
	 */
	private final List<Integer> refreshed = new ArrayList<>();

	@Subscribe
	public void onEvent(RefreshEvent event) {
		refreshed.add(event.getType());
	}

	@Before
	public void storeTheEvent() throws Exception {
		DatabaseHelper.getInstance(app).getDao(AppInfo.class)
				.create(new Gson().fromJson("{'eventID': '2201', 'clientID': '77'}", AppInfo.class));
	}

	@Test
	public void requestedRefreshDownloadsTheTypeAndTellsTheScreens() throws Exception {
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		EventBus.getDefault().register(this);
		try {
			ActivityLauncher.requestRefresh("2201", 26);
			run(TestWork.startedService(app, RetrieveData.class));

			// Exactly one refresh arrives, and it is for type 26.
			assertEquals(List.of(26), refreshed);
			assertTrue(new DownloadManager(Conference.getConference("2201")).isDownloaded(26));
			// After a successful download, no further RetrieveData intent is queued.
			assertNull("no retry", TestWork.startedService(app, RetrieveData.class));
		} finally {
			EventBus.getDefault().unregister(this);
			server.stop();
		}
	}

	@Test
	public void offlineOrFailedDownloadRetriesUpToThreeTimes() {
		// A retryCounter of 3 marks the last attempt the service allows.
		Intent failed = new Intent(app, RetrieveData.class).putExtra("eventId", "2201").putExtra("downloadTypeExtra", 26)
				.putExtra("retryCounter", 3);
		// No server is running, so this download fails.
		run(failed);
		assertNull("no server, third retry: no more", TestWork.startedService(app, RetrieveData.class));

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Thread.currentThread().interrupt(); // cuts the 20 s wait before the retry short
		// Reuses the same intent with the counter reset to 0.
		run(failed.putExtra("retryCounter", 0));
		Intent retry = TestWork.startedService(app, RetrieveData.class);
		// The retry carries the counter raised to 1 and the same download type.
		assertEquals(1, retry.getIntExtra("retryCounter", 0));
		assertEquals(26, retry.getIntExtra("downloadTypeExtra", -1));
	}

	private void run(Intent intent) {
		Robolectric.buildIntentService(RetrieveData.class, intent).create().get().onHandleIntent(intent);
	}
}
