/*
 * Checks the My Schedule screen against sample data that each test loads from the local event
 * server, which runs only while loading, then adjusts with raw SQL before building the activity.
 * Each test stores its controller in screen so the teardown can pause, stop and destroy it. Lists
 * are read through titles, which walks the adapter items rather than the visible rows. Refresh
 * behaviour shows in the services the application was asked to start and the download type extra
 * they carry.
 */
package com.velnevio.mydefaultpname.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.events.RefreshEvent;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.tsmb17.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import eventserver.EventServer;

/**
 * My Schedule: bookmarked presentations and meetings by time, the day footer, the credit bar and the refreshes.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleSearchActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every test must assign this, since the teardown pauses, stops and destroys it without a null
	 * check.
	 */
	private ActivityController<MyScheduleSearchActivity> screen;

	@After
	public void stopScreen() {
		screen.pause().stop().destroy();
	}

	private static void load(int... types) throws Exception {
		// The server runs only while SampleEvent.load fetches the given download types; the
		// finally stops it even when loading throws, so each screen is built with the server down.
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		try {
			SampleEvent.load(types);
		} finally {
			server.stop();
		}
	}

	@Test
	public void listsTheScheduleRequestsMeetingsAndOpensEachRow() throws Exception {
		load(1, 26);
		screen = Robolectric.buildActivity(MyScheduleSearchActivity.class).setup();
		MyScheduleSearchActivity schedule = screen.get();
		// Opening the screen asks the application to start a download service for type 26.
		assertEquals(26, shadowOf(app).getNextStartedService().getIntExtra("downloadTypeExtra", 0));
		schedule.onRefresh();
		// Robolectric records started services without running them, so a missing service means
		// the screen skipped the refresh.
		assertNull("the start's refresh is under twenty seconds old", shadowOf(app).getNextStartedService());
		assertEquals("My Schedule", schedule.getTitle().toString());
		// Bookmarked presentations and meetings come back as one list in time order.
		assertEquals(List.of("Cardiology Updates", "Heart Failure Trends", "Lunch with Dr. Lopez", "Device demo"),
				titles(schedule));
		RecyclerView list = SampleEvent.rows(schedule.getRecyclerView());
		// Row 2 is the first meeting; its time line joins the day with the start and end times.
		assertEquals("Monday, October 16, 1:00 PM - 2:00 PM",
				((TextView) list.getChildAt(2).findViewById(R.id.row_time_tv)).getText().toString());

		list.getChildAt(0).performClick();
		// Row 0 opens by session, with the session id inside the bundle extra rather than a
		// presentation id.
		assertEquals("the session of the bookmarked presentation", "S2",
				shadowOf(schedule).getNextStartedActivity().getBundleExtra("bundle").getString("sessionId"));
		list.getChildAt(1).performClick();
		assertEquals("5001", shadowOf(schedule).getNextStartedActivity().getStringExtra("presentationId"));
		list.getChildAt(2).performClick();
		assertEquals("1", shadowOf(schedule).getNextStartedActivity().getStringExtra("meeting"));
		// The add-meeting button opens MeetingActivity with no meeting extra, while a meeting row
		// passes its id.
		schedule.findViewById(R.id.add_meeting_tv).performClick();
		Intent add = shadowOf(schedule).getNextStartedActivity();
		assertEquals(MeetingActivity.class.getName(), add.getComponent().getClassName());
		assertNull(add.getStringExtra("meeting"));

		TextView search = schedule.findViewById(R.id.search_box);
		assertEquals(View.VISIBLE, search.getVisibility());
		// The search ignores case, since lowercase lunch finds the capitalized title; gala matches
		// nothing and empties the list.
		search.setText("lunch");
		assertEquals(List.of("Lunch with Dr. Lopez"), titles(schedule));
		search.setText("gala");
		assertEquals(List.of(), titles(schedule));
	}

	@Test
	public void theCreditTotalIsCapped() throws Exception {
		load(1, 26);
		// Bookmarks presentations 5001 and 5002 with 1.5 and 1.0 credits through raw SQL before
		// the screen opens.
		DatabaseHelper.getInstance(app).getDao(PresentationData.class).updateRaw(
				"UPDATE presentationdata SET ceHours = CASE id WHEN '5001' THEN '1.5' ELSE '1.0' END, bookmarked = '1'"
						+ " WHERE id IN ('5001', '5002')");
		screen = Robolectric.buildActivity(MyScheduleSearchActivity.class).setup();
		MyScheduleSearchActivity schedule = screen.get();
		// 1.5 + 1.0 passes the maximum of 2: the total stops there, the list drops the credited item past it
		assertEquals(List.of("Cardiology Updates", "Heart Failure Trends", "Lunch with Dr. Lopez", "Device demo"),
				titles(schedule));
		// The bar prints the capped total with one decimal and the CEs suffix.
		assertEquals("Credits: 2.0 CEs", ((TextView) schedule.findViewById(R.id.cme_credits)).getText().toString());
	}

	@Test
	public void theDayFooterFiltersWithTodayPreselectedWhileTheEventRuns() throws Exception {
		load(26);
		// Both dates come from the device clock in the yyyy-MM-dd form the SQL below writes;
		// tomorrow is 86400000 ms, one day, later.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 86400000L));
		// Moves the event to run from today to tomorrow, so the screen opens while the event runs.
		DatabaseHelper.getInstance(app).getDao(ConfigInfo.class).updateRaw("UPDATE configinfo SET eventStartDate = '"
				+ today + "', eventEndDate = '" + tomorrow + "'");
		// Meeting 1 falls today and meeting 2 tomorrow, one meeting per day button.
		DatabaseHelper.getInstance(app).getDao(MeetingData.class).updateRaw("UPDATE meetingdata SET meetingDate = '"
				+ today + "' WHERE id = 1");
		DatabaseHelper.getInstance(app).getDao(MeetingData.class).updateRaw("UPDATE meetingdata SET meetingDate = '"
				+ tomorrow + "' WHERE id = 2");
		screen = Robolectric.buildActivity(MyScheduleSearchActivity.class).setup();
		assertEquals(List.of("Lunch with Dr. Lopez"), titles(screen.get()));
		RadioGroup days = screen.get().findViewById(R.id.footer_filter_group);
		// Of the three buttons, index 1 is today and preselected, index 2 is tomorrow.
		assertEquals(3, days.getChildCount());
		assertTrue(((RadioButton) days.getChildAt(1)).isChecked());
		days.getChildAt(2).performClick();
		assertEquals(List.of("Device demo"), titles(screen.get()));
	}

	@Test
	public void pullingRefreshesAfterTwentySecondsAndARefreshReloads() throws Exception {
		load(26);
		Bundle saved = new Bundle();
		// 21000 ms ago is just past the twenty-second limit, so the first pull may refresh.
		saved.putLong("refreshTime", System.currentTimeMillis() - 21000);
		screen = Robolectric.buildActivity(MyScheduleSearchActivity.class).setup(saved);
		MyScheduleSearchActivity schedule = screen.get();
		// Restored from a saved bundle, the screen asks for no download on opening.
		assertNull(shadowOf(app).getNextStartedService());
		schedule.onRefresh();
		assertEquals(26, shadowOf(app).getNextStartedService().getIntExtra("downloadTypeExtra", 0));

		assertEquals(2, titles(schedule).size());
		// Deletes meeting 2 without telling the screen; only the RefreshEvent for type 26 makes
		// the list reload, and it also stops the spinner.
		DatabaseHelper.getInstance(app).getDao(MeetingData.class).updateRaw("DELETE FROM meetingdata WHERE id = 2");
		EventBus.getDefault().post(new RefreshEvent(26));
		assertEquals(List.of("Lunch with Dr. Lopez"), titles(schedule));
		assertFalse(((SwipeRefreshLayout) schedule.findViewById(R.id.swipe_container)).isRefreshing());
	}

	@SuppressWarnings("unchecked")
	private static List<String> titles(MyScheduleSearchActivity schedule) throws InterruptedException {
		RecyclerViewAdapter<ScheduleItem> rows = (RecyclerViewAdapter<ScheduleItem>) SampleEvent
				.rows(schedule.getRecyclerView()).getAdapter();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < rows.getItemCount(); i++) {
			titles.add(rows.getItem(i).getTitle());
		}
		return titles;
	}
}
