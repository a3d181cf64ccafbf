/*
 * Seeds database rows for the event from Gson-parsed JSON and queues reporting items. It then runs
 * the Analytics service by hand and inspects what the stub EventServer received on its stats and
 * metrics paths, and which items remain unreported in ReportingDataStore. The first test goes
 * through the real app start: DelegatedActivity leads to the "RetrieveEventInfo2201" work, and
 * each pause of a reporting screen starts Analytics, whose started intent the test then runs
 * itself. The second test stores an AppInfo with no loggedIn field and starts Analytics straight
 * from an intent.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.ReportingDataStore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import eventserver.EventServer;

/**
 * Usage statistics and metrics, sent after the event's sync for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void afterTheSyncTheStatsWithTheScreensTimeAndTheUnreportedItemsAreSent() throws Exception {
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		SampleEvent.downloadChoice(false);
		try {
			// The app's event is 2201, while the account's event is 9201, which is the id the
			// stats are expected to carry below.
			store(AppInfo.class, "{'eventID': '2201', 'clientID': '77', 'loggedIn': true}");
			store(AccountDetails.class, "{'accountID': '1001', 'accountKey': 'K7F3Q', 'accountEventID': '9201',"
					+ " 'appEventID': '2201', 'appClientID': '77'}");
			// Three items are queued: tap 42 with extra 3, exhibitor view 7 with no extra, and a
			// LogData entry. The metrics payload below holds only the first two.
			report("2201", "ItemTapped", "42", "3");
			report("2201", "ExhibitorViewsData", "7", null);
			report("2201", "LogData", "LogData", "started");

			// on a device up for 3 h the splash of a logged-in user opens Home and reports no time
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3));
			Robolectric.buildActivity(DelegatedActivity.class).setup().pause();
			// Blocks until the unique work named for event 2201 has ended.
			TestWork.await(app, "RetrieveEventInfo2201");
			AccountDetails account = Conference.getConference("2201").getAccount();
			assertTrue(account.isEventInfoDownloaded());
			assertTrue(account.isPostersDownloaded());
			// each pause of a reporting screen sends the stats: visits of 40.5 s and 1.5 s send 40 and 2 s
			ActivityController<DelegatedActivity> settings = Robolectric.buildActivity(DelegatedActivity.class,
					new Intent(app, DelegatedActivity.class).putExtra("activityDelegateExtraId", 5)).setup();
			// Each round advances the main looper's clock, pauses and resumes the settings screen,
			// and then runs the Analytics intent that the pause started.
			for (int millis : new int[] { 40_500, 1_500 }) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
				settings.pause().resume();
				// startedService hands back the intent that the pause queued. Running it once per
				// round gives the two stats pushes asserted below.
				run(TestWork.startedService(app, Analytics.class));
			}

			List<JsonObject> stats = server.received("/app/stats/StatsPush.asp");
			assertEquals(2, stats.size());
			// The stats carry the account's event id 9201, not the app's 2201.
			assertEquals("9201", stats.get(0).get("eventID").getAsString());
			assertEquals("40", stats.get(0).get("numActiveSeconds").getAsString());
			assertEquals("2", stats.get(1).get("numActiveSeconds").getAsString());
			List<JsonObject> metrics = server.received("/app/metrics/getMertrics2016-02android.asp");
			assertEquals(1, metrics.size());
			// The null extra of item 7 is sent as 0; ItemTapped is sent as type Tap and
			// ExhibitorViewsData as View.
			assertEquals("[{\"itemId\":42,\"extraData\":3,\"type\":\"Tap\"},{\"itemId\":7,\"extraData\":0,\"type\":\"View\"}]",
					metrics.get(0).get("items").toString());
			// After the send, no item of event 2201 stays unreported, the LogData entry included.
			assertEquals(0, new ReportingDataStore(app).findUnreported("2201").size());
		} finally {
			server.stop();
		}
	}

	@Test
	public void itemsTheServerDoesNotTakeStayUnreported() throws Exception {
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		try {
			// Unlike the first test, this AppInfo names the stub server's URL and sets no loggedIn
			// field.
			store(AppInfo.class, "{'eventID': '2202', 'clientID': '77', 'serverUrl': 'http://localhost:8089'}");
			store(ConfigInfo.class, "{'appEventID': '2202', 'appClientID': '77'}");
			store(AccountDetails.class, "{'accountID': '1002', 'accountKey': 'X', 'accountEventID': '9202',"
					+ " 'appEventID': '2202', 'appClientID': '77'}");
			report("2202", "ItemTapped", "42", "1");

			// Started straight from an intent carrying the "eventId" extra, not from a screen
			// pause.
			run(new Intent(app, Analytics.class).putExtra("eventId", "2202"));

			assertEquals(0, server.received("/app/stats/StatsPush.asp").size());
			// The single tapped item is still waiting to be reported.
			assertEquals(1, new ReportingDataStore(app).findUnreported("2202").size());
		} finally {
			server.stop();
		}
	}

	/**
	 * Calls onHandleIntent directly on the test thread, so it runs outside the IntentService's own
	 * worker queue.
	 */
	private void run(Intent intent) {
		Robolectric.buildIntentService(Analytics.class, intent).create().get().onHandleIntent(intent);
	}

	/**
	 * Gson accepts the single-quoted JSON in these literals; the parsed object is inserted as a
	 * new row through the DAO for its type.
	 */
	private <T> void store(Class<T> type, String json) throws Exception {
		DatabaseHelper.getInstance(app).getDao(type).create(new Gson().fromJson(json, type));
	}

	/**
	 * Queues one item through ActivityLauncher.report; extra may be null.
	 */
	private static void report(String eventId, String dataType, String dataId, String extra) {
		ReportingData data = new ReportingData();
		data.setAppEventID(eventId);
		data.setDataType(dataType);
		data.setDataId(dataId);
		data.setExtraData(extra);
		ActivityLauncher.report(data);
	}
}
