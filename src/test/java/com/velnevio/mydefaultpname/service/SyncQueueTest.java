package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import eventserver.EventServer;

/**
 * The upload of the user's records queued for the server: by the conference sync and by the queue service.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncQueueTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private EventServer server;

	@Before
	public void start() throws Exception {
		// A fresh server per test, so each test's received list starts empty.
		server = EventServer.start(8089, "stubs/sample-event.json");
		// Two events, so the test can tell whether an upload stays within its own event.
		for (String eventId : new String[] { "2201", "2202" }) {
			DatabaseHelper.getInstance(app).getDao(AppInfo.class).create(
					new Gson().fromJson("{'eventID': '" + eventId + "', 'clientID': '77'}", AppInfo.class));
		}
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void conferenceSyncUploadsTheEventsQueue() throws Exception {
		queue("2201", "PresentationData", "501");
		queue("2202", "PresentationData", "502");

		// Syncs only 2201, so the 2202 record must stay queued.
		new ConferenceSyncTask(app).startSync("2201");

		List<JsonObject> uploaded = server.received("/app/sync.asp");
		assertEquals(1, uploaded.size());
		assertEquals("501", uploaded.get(0).get("dataId").getAsString());
		assertEquals(1, DatabaseHelper.getInstance(app).getDao(SyncData.class).countOf());
	}

	@Test
	public void queueServiceUploadsAndKeepsWhatTheServerRefuses() throws Exception {
		queue("2201", "ExhibitorImpressionsData", "77");
		queue("2202", "PresentationData", "502");

		for (String eventId : new String[] { "2201", "2202" }) {
			// One service run per event, each handling that event's queue.
			Intent intent = new Intent(app, QueueService.class).putExtra("serviceableExtra", 0).putExtra("eventId", eventId);
			Robolectric.buildIntentService(QueueService.class, intent).create().get().onHandleIntent(intent);
		}

		// Only one post arrives, and the record left queued is 2202's.
		assertEquals(1, server.received("/app/sync.asp").size());
		assertEquals("2202", DatabaseHelper.getInstance(app).getDao(SyncData.class).queryForAll().get(0).getAppEventID());
	}

	private void queue(String eventId, String dataType, String dataId) {
		SyncData data = new SyncData();
		data.setDataType(dataType);
		data.setDataId(dataId);
		// The post data is three fields joined by "@@@", ending with the data id.
		data.setPostData("9201@@@77@@@" + dataId);
		new SyncManager(app, Conference.getConference(eventId)).save(data);
	}
}
