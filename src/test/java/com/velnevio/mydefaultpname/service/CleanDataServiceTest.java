/*
 * Builds a full footprint for event 2201 and then runs CleanDataService on it. The footprint is
 * synced container data, a logged-in account, two downloaded types, a per-user preference and a
 * delayed unique work. The test then checks that each of these is gone. It registers itself on the
 * default EventBus to catch DataClearedEvent, and in a finally block it unregisters and stops the
 * stub server.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.DataClearedEvent;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerSyncTask;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.home.HomeGridItem;
import com.velnevio.mydefaultpname.network.DownloadManager;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import eventserver.EventServer;

/**
 * Wiping one event's data from the device.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanDataServiceTest {

	/**
	 * Stays false unless a DataClearedEvent is posted while the test is registered.
	 */
	private boolean cleared;

	@Subscribe
	public void onEvent(DataClearedEvent event) {
		cleared = true;
	}

	@Test
	public void wipesTheEventsDataAndLogsItsUserOut() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		EventBus.getDefault().register(this);
		try {
			// Waits for the container sync to finish, so the event and its home grid exist before
			// the account row is added.
			new ContainerSyncTask("2201").execute().get();
			DatabaseHelper.getInstance(app).getAccountDetailsDao().create(new Gson().fromJson(
					"{'accountID': '1001', 'appEventID': '2201', 'appClientID': '77'}", AccountDetails.class));
			Conference event = Conference.getConference("2201");
			// The flag is set only on the in-memory AppInfo until the update below writes it to
			// the database.
			event.getApp().setLoggedIn(true);
			DatabaseHelper.getInstance(app).getDao(AppInfo.class).update(event.getApp());
			DownloadManager downloads = new DownloadManager(event);
			// Both downloads must start, or the isDownloaded checks after the clean would prove
			// nothing.
			assertTrue(downloads.start(26) && downloads.start(23));
			// The check below looks for this preference under the key "showPoster2201".
			EventUtils.putCurrentUserBoolean("showPoster", true, "2201");
			// The one-hour initial delay leaves the work enqueued but not yet run when the cleaner
			// acts; getResult().get() blocks until the enqueue is done.
			WorkManager.getInstance(app).enqueueUniqueWork("LeadNotesSyncWorker", ExistingWorkPolicy.KEEP,
					new OneTimeWorkRequest.Builder(CheckInternetWorkService.class).setInitialDelay(1, TimeUnit.HOURS).build())
					.getResult().get();

			Intent clean = new Intent(app, CleanDataService.class).putExtra("eventIdExtra", "2201");
			// Runs the clean synchronously on the test thread.
			Robolectric.buildIntentService(CleanDataService.class, clean).create().get().onHandleIntent(clean);

			assertFalse(Conference.getConference("2201").getApp().isLoggedIn());
			assertFalse(downloads.isDownloaded(26));
			assertFalse(downloads.isDownloaded(23));
			assertEquals(0, DatabaseHelper.getInstance(app).getDao(HomeGridItem.class).countOf());
			// The whole cache directory is expected to be empty, not just a part of it.
			assertEquals(0, app.getCacheDir().list().length);
			assertFalse(EventUtils.currentUserPrefs().contains("showPoster2201"));
			// The delayed work ends as cancelled instead of running.
			assertEquals(WorkInfo.State.CANCELLED, TestWork.await(app, "LeadNotesSyncWorker").getState());
			assertTrue(cleared);
		} finally {
			EventBus.getDefault().unregister(this);
			server.stop();
		}
	}
}
