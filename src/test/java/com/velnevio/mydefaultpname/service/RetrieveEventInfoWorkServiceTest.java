/*
 * Starts the app at DelegatedActivity against the stub server and waits for the unique work
 * "RetrieveEventInfo2201" to succeed. It then checks several results: each listed download type is
 * marked as downloaded and announced by a RefreshEvent, the side data and the home grid are in
 * place, and Analytics was started for the event. The test registers itself on the default
 * EventBus, and the registration is undone in a finally block.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkInfo;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.events.RefreshEvent;
import com.velnevio.mydefaultpname.home.HomeGridItem;
import com.velnevio.mydefaultpname.network.DownloadManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import eventserver.EventServer;

/**
 * The event's data sync from the start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrieveEventInfoWorkServiceTest {

	/**
	 * A TreeSet makes arrival order and repeats irrelevant, so only which types arrived counts.
	 * The set is guarded by the instance lock that the assertion below also takes.
	 */
	private final Set<Integer> refreshed = new TreeSet<>();

	@Subscribe
	public synchronized void onEvent(RefreshEvent event) {
		refreshed.add(event.getType());
	}

	@Test
	public void freshInstallDownloadsTheSampleEventFromTheStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		EventBus.getDefault().register(this);
		SampleEvent.downloadChoice(false);
		try {
			Robolectric.buildActivity(DelegatedActivity.class).setup();
			assertEquals(WorkInfo.State.SUCCEEDED, TestWork.await(app, "RetrieveEventInfo2201").getState());

			DownloadManager downloads = new DownloadManager(Conference.getConference("2201"));
			// Lists 27 types, and each one must be downloaded.
			int[] types = { 8, 23, 7, 6, 1, 32, 12, 26, 20, 3, 4, 5, 2, 14, 17, 19, 9, 21, 18, 16, 15, 22, 30, 25, 24,
					27, 28 };
			Set<Integer> expected = new TreeSet<>();
			for (int type : types) {
				assertTrue("type " + type + " is down", downloads.isDownloaded(type));
				expected.add(type);
			}
			synchronized (this) {
				// The types announced must equal the listed types exactly, with none missing and
				// none extra.
				assertEquals(expected, refreshed);
			}
			// The side data is kept as a plain JSON file under the cache's downloads/2201
			// directory.
			assertTrue("side data kept plain", new File(app.getCacheDir(), "downloads/2201/Mission.json").exists());
			// The sync leaves nine home grid items in the database.
			assertEquals("the home grid", 9, DatabaseHelper.getInstance(app).getDao(HomeGridItem.class).countOf());
			Intent analytics = TestWork.startedService(app, Analytics.class);
			// Analytics was started with the event id in its "eventId" extra.
			assertEquals("2201", analytics.getStringExtra("eventId"));
		} finally {
			EventBus.getDefault().unregister(this);
			server.stop();
		}
	}
}
