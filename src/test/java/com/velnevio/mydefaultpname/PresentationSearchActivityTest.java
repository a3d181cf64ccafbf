/*
 * Drives PresentationSearchActivity against an EventServer serving the sample event, after
 * SampleEvent.load has stored the account and downloaded types 1, 6 and 12. The open helper starts
 * the activity with a "bundle" extra holding an int searchOption and string pairs. ids turns
 * presentations or sessions into IDs, and adapterItems reads a ListView's items past its headers.
 * The tests cover lists by day, by session and by number, keyword search, the showSessions and
 * byDaySorting switches, the "happening now" popup, the session profile, the day footer and the
 * swipe delete.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.popups.PopupMessageEvent;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import eventserver.EventServer;

/**
 * The presentation list: its search modes, keywords, filters and taps.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentationSearchActivityTest {

	/**
	 * Started before each test and stopped after it, so every test gets a fresh server on the same
	 * port.
	 */
	private EventServer server;
	/**
	 * Messages of PopupMessageEvent collected by onEvent, but only while the test has registered
	 * itself on the default EventBus.
	 */
	private final List<String> popups = new ArrayList<>();

	@Before
	public void loadEvent() throws Exception {
		// The server has to be running before load, because load's downloads are fetched from it.
		server = EventServer.start(8089, "stubs/sample-event.json");
		SampleEvent.load(1, 6, 12);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * params alternate key and value, so ("sessionId", "S2") puts sessionId=S2 into the bundle; an
	 * odd count makes params[i + 1] go out of range.
	 */
	static PresentationSearchActivity open(int searchOption, String... params) {
		Bundle bundle = new Bundle();
		bundle.putInt("searchOption", searchOption);
		for (int i = 0; i < params.length; i += 2) {
			bundle.putString(params[i], params[i + 1]);
		}
		// setup takes the activity through create, start and resume, so it has read the bundle by
		// the time it is returned.
		return Robolectric.buildActivity(PresentationSearchActivity.class, new Intent().putExtra("bundle", bundle))
				.setup().get();
	}

	static List<String> ids(List<?> presentations) {
		List<String> ids = new ArrayList<>();
		for (Object presentation : presentations) {
			Presentation p = (Presentation) presentation;
			// Session rows have a null ID and are named by their session ID, which lets one list
			// mix presentations such as "5001" with sessions such as "S1".
			ids.add(p.getId() == null ? p.getSessionID() : p.getId());
		}
		return ids;
	}

	@Test
	public void dayListsItsSessionsAndASessionOpensItsPresentations() throws Exception {
		PresentationSearchActivity day = open(10, "date", "Monday, October 16, 2017");
		ListView list = day.getResultsListView();
		// The adapter is set asynchronously, so the main looper is idled until it appears.
		SampleEvent.await(() -> list.getAdapter() != null);
		assertEquals(List.of("S1", "S2"), ids(adapterItems(list)));
		// Clicking position 1 opens session S2 in searchOption 9, the mode that lists one
		// session's presentations.
		list.performItemClick(null, 1, 1);
		Bundle session = shadowOf(day).getNextStartedActivity().getBundleExtra("bundle");
		assertEquals(9, session.getInt("searchOption"));
		assertEquals("S2", session.getString("sessionId"));

		PresentationSearchActivity presentations = open(9, "sessionId", "S2");
		SampleEvent.await(() -> presentations.getResultsListView().getAdapter() != null);
		assertEquals(List.of("5001", "5002"), ids(adapterItems(presentations.getResultsListView())));
		// In this mode position 1 is 5001, the first of the listed items.
		presentations.getResultsListView().performItemClick(null, 1, 1);
		Intent screen = shadowOf(presentations).getNextStartedActivity();
		assertEquals("5001", screen.getStringExtra("presentationId"));
		// the presentation lists its presenters; a tap opens one
		PresentationDisplayActivity display = Robolectric.buildActivity(PresentationDisplayActivity.class, screen).setup().get();
		ListView presenters = display.findViewById(android.R.id.list);
		// getView is called directly with position 1, so the row's text can be read without
		// waiting for layout.
		View row = presenters.getAdapter().getView(1, null, presenters);
		assertEquals("Dr. Ana Ruiz", ((TextView) row.findViewById(R.id.speaker_tv)).getText().toString());
		presenters.performItemClick(row, 1, 1);
		assertEquals("701", shadowOf(display).getNextStartedActivity().getStringExtra("presenterId"));
		// a finger tap on the row of a presenter without slides, beside its "No Slides" button, opens it too
		row = presenters.getChildAt(1);
		float x = row.getWidth() / 4f, y = row.getTop() + row.getHeight() / 2f;
		presenters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		presenters.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		// Advancing the main looper's clock by one second lets the list's tap timeouts pass, so
		// the click is delivered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("701", shadowOf(display).getNextStartedActivity().getStringExtra("presenterId"));
	}

	@Test
	public void modesKeywordsAndPrivateBuildCodes() throws Exception {
		// Option 0 with an empty keyword lists every visible presentation in the activity's order.
		// 5004 is left out until the account holds the private build code, as the last assertion
		// shows.
		assertEquals(List.of("5002", "5001", "5005", "5006", "5003"), ids(open(0).loadItems("")));
		assertEquals(List.of("5001"), ids(open(0).loadItems("heart")));
		assertEquals("notes keyword", List.of("5002"), ids(open(0).loadItems("notes")));
		assertEquals("ARS keyword", List.of("5003"), ids(open(0).loadItems("ars")));
		// Option 12 gives a different set in a different order: 5004 is listed and 5006 is not.
		assertEquals("by number", List.of("5003", "5001", "5002", "5005", "5004"), ids(open(12).loadItems("")));
		// This replaces the account from load with one that carries the private build code PRIV1.
		EventScribeApplication.setAccountDetails(new Gson().fromJson(
				"{\"appEventID\": \"2201\", \"appClientID\": \"77\", \"privateBuildCodes\": [\"PRIV1\"]}", AccountDetails.class));
		assertEquals("private build code of the account", List.of("5004"), ids(open(0).loadItems("MRI")));
	}

	@Test
	public void byDayModesGroupSessionsOrSortByDay() throws Exception {
		// With sessions shown, option 10 mixes presentations that have no session (5006 and 5005)
		// with the session rows S1 to S3.
		assertEquals(List.of("5006", "S1", "S2", "S3", "5005"), ids(open(10).loadItems("")));
		Dao<ConfigInfo, Integer> configs = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getConfigInfoDao();
		// updateRaw changes the stored config directly, and the next open reads that change, so it
		// lists presentations alone.
		configs.updateRaw("UPDATE configinfo SET showSessions = 0");
		assertEquals(List.of("5003", "5001", "5002", "5005", "5006"), ids(open(10).loadItems("")));
		// byDaySorting is a string column, so it is set to '1'. With it on, the list starts with
		// 5005 instead of 5003.
		configs.updateRaw("UPDATE configinfo SET byDaySorting = '1'");
		assertEquals(List.of("5005", "5003", "5001", "5002", "5006"), ids(open(10).loadItems("")));
	}

	/**
	 * EventBus finds this method by its annotation once the test registers itself, and hands it
	 * each PopupMessageEvent posted in the meantime.
	 */
	@Subscribe
	public void onEvent(PopupMessageEvent popup) {
		popups.add(popup.getMessage());
	}

	@Test
	public void nothingHappeningNowClosesWithAPopup() {
		EventBus.getDefault().register(this);
		try {
			// With no presentation happening now, option 5 finishes the activity during setup and
			// posts the popup.
			assertTrue(open(5).isFinishing());
			assertEquals(List.of("No presentations are happening now."), popups);
		} finally {
			EventBus.getDefault().unregister(this);
		}
	}

	@Test
	public void sessionProfileShowsTheSessionAndItsPresenters() throws Exception {
		PresentationSearchActivity profile = open(9, "sessionId", "S1");
		assertEquals("Session 1: Opening Plenary", text(profile, R.id.session_name));
		assertEquals("Room: Ballroom", text(profile, R.id.session_room_tv));
		assertEquals("CME", text(profile, R.id.blue_label_tv));
		LinearLayout presenters = profile.findViewById(R.id.presenter_holder_ll);
		assertEquals("Dr. Ben Okafor", ((TextView) presenters.getChildAt(0).findViewById(R.id.row_title_tv)).getText().toString());
		presenters.getChildAt(0).performClick();
		assertEquals("702", shadowOf(profile).getNextStartedActivity().getStringExtra("presenterId"));
		// a session whose presentation is not on the device shows the session alone
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getConfigInfoDao().updateRaw("UPDATE sessiondata SET harvID = 'H0'");
		assertEquals(View.GONE, open(9, "sessionId", "S1").findViewById(R.id.badgesAndPresenterHolder).getVisibility());
	}

	@Test
	public void dayFooterReturnsTheChosenDay() throws Exception {
		Bundle bundle = new Bundle();
		bundle.putInt("searchOption", 7);
		// Two day labels give the footer two radio buttons, and the first one starts out checked.
		bundle.putStringArray("footerDatesExtra", new String[] { "Mon", "Tue" });
		PresentationSearchActivity list = Robolectric.buildActivity(PresentationSearchActivity.class,
				new Intent().putExtra("bundle", bundle)).setup().get();
		SampleEvent.await(() -> list.getResultsListView().getAdapter() != null);
		RadioGroup days = list.findViewById(R.id.footer_filter_group);
		assertTrue(((RadioButton) days.getChildAt(0)).isChecked());
		// Tapping the second day finishes the activity with its index, 1, in the DATE extra; the
		// default of -1 would show that the extra is missing.
		days.getChildAt(1).performClick();
		assertTrue(list.isFinishing());
		assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("DATE", -1));
	}

	@Test
	public void swipeOnARowDeletesItsDownloads() throws Exception {
		// The files are put under presentations/<event ID>/<presentation ID>, 2201 being the
		// sample account's event, so deleting 5001's downloads has to remove this directory.
		File slides = new File(RuntimeEnvironment.getApplication().getFilesDir(), "presentations/2201/5001");
		slides.mkdirs();
		new File(slides, "slide1.jpg").createNewFile();
		PresentationSearchActivity list = open(0);
		ListView rows = list.getResultsListView();
		SampleEvent.await(() -> rows.getAdapter() != null);
		// A down at x 10 and an up at x 300 on the same y, 10 ms apart, make a horizontal swipe on
		// the first row.
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 300, 10, 0));
		// The click then opens the delete confirmation, and its positive button starts the
		// deletion. The deletion runs asynchronously, so the test waits for the directory to
		// disappear.
		rows.performItemClick(null, 1, 1);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		SampleEvent.await(() -> !slides.exists());
	}

	static String text(PresentationSearchActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static List<Object> adapterItems(ListView list) {
		List<Object> items = new ArrayList<>();
		// Starting at getHeaderViewsCount skips the header rows, whose items are not
		// presentations.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			items.add(list.getAdapter().getItem(i));
		}
		return items;
	}
}
