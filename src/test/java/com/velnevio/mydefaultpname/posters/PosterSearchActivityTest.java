/*
 * Opens poster search screens in several modes over posters that are loaded once per test from the
 * local event server, which runs only during loading. open builds each screen from a search bundle
 * and keeps its controller for teardown. The helpers read the adapter's items as poster numbers,
 * or as number and title, and the tests compare them in order. Private posters are tested by
 * swapping the static account details and posting FilterChangedEvent so the open screen queries
 * again.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.events.FilterChangedEvent;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import eventserver.EventServer;

/**
 * Poster search: the sample event's posters in each mode's order, private posters, the day footer and row taps.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterSearchActivityTest {

	/**
	 * Holds every controller open creates, so the teardown can destroy each screen a test built.
	 */
	private final List<ActivityController<PosterSearchActivity>> started = new ArrayList<>();

	@After
	public void stopScreens() {
		for (ActivityController<PosterSearchActivity> screen : started) {
			screen.pause().stop().destroy();
		}
	}

	@Before
	public void loadPosters() throws Exception {
		// Loads download type 2 while the server runs; the finally stops it even when loading
		// throws.
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		try {
			SampleEvent.load(2);
		} finally {
			server.stop();
		}
	}

	@Test
	public void listsPublicPostersByTitleShowsThumbnailsAndOpensThePoster() throws Exception {
		PosterSearchActivity posters = open(0, null, null);
		// Option 0 sorts by title, and poster 9 shows twice, one row per presenter as the distinct
		// mode later shows.
		assertEquals(List.of("9 Blood Pressure in Young Adults", "9 Blood Pressure in Young Adults",
				"23 Community Pharmacy Outreach", "101 Wearables for Arrhythmia Detection"), rows(posters));
		// Row 3 is poster 101: it shows both the thumbnail and the download icon and opens poster
		// P1.
		View row = SampleEvent.rows(posters.getRecyclerView()).getChildAt(3);
		assertEquals(View.VISIBLE, row.findViewById(R.id.row_image_iv).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.row_download_iv).getVisibility());

		row.performClick();
		Intent shown = shadowOf(posters).getNextStartedActivity();
		assertEquals(PosterDisplayActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals("P1", ((PosterData) shown.getSerializableExtra("poster")).getPosterID());

		// an account holding the private build code sees the private poster once the filter changes
		EventScribeApplication.setAccountDetails(new Gson().fromJson(
				"{\"appEventID\": \"2201\", \"privateBuildCodes\": [\"PRIV1\"]}", AccountDetails.class));
		// With the new account the screen queries again; sorted by title, poster 30 lands between
		// the pharmacy and wearables posters, at index 3.
		EventBus.getDefault().post(new FilterChangedEvent(2));
		assertEquals("30 Early Trial Results", rows(posters).get(3));
		// another private build code of the event does not open it
		EventScribeApplication.setAccountDetails(new Gson().fromJson(
				"{\"appEventID\": \"2201\", \"privateBuildCodes\": [\"PRIV2\"]}", AccountDetails.class));
		EventBus.getDefault().post(new FilterChangedEvent(2));
		// Back to the four public rows.
		assertEquals(4, rows(posters).size());

		TextView search = posters.findViewById(R.id.search_box);
		assertEquals(View.VISIBLE, search.getVisibility());
		// Search matches the title regardless of case.
		search.setText("pharmacy");
		assertEquals(List.of("23 Community Pharmacy Outreach"), rows(posters));
		search.setText("gala");
		assertEquals(List.of(), rows(posters));
	}

	@Test
	public void eachModeHasItsQueryAndOrder() throws Exception {
		// Numbers compare as numbers: 9 before 23 before 101, where text order would put 101
		// first.
		assertEquals(List.of("9", "9", "23", "101"), numbers(open(2, null, null)));
		PosterSearchActivity distinct = open(9, null, null);
		// Option 9 merges poster 9's two rows, leaving three.
		assertEquals(3, rows(distinct).size());
		// its rows hold no presenter: the poster screen shows both of poster 9's
		SampleEvent.rows(distinct.getRecyclerView()).getChildAt(numbers(distinct).indexOf("9")).performClick();
		PosterDisplayActivity poster = Robolectric.buildActivity(PosterDisplayActivity.class,
				shadowOf(distinct).getNextStartedActivity()).setup().get();
		assertEquals("Ben Adams\nAna Lopez", ((TextView) poster.findViewById(R.id.poster_presenter_tv)).getText().toString());
		// Option 3 filters by the posterTrack value, option 4 places 23 between the two rows of
		// poster 9, option 12 matches option 2, and option 15 filters by fieldExtra.
		assertEquals(List.of("23"), numbers(open(3, "posterTrack", "Pharm")));
		assertEquals(List.of("9", "23", "9", "101"), numbers(open(4, null, null)));
		assertEquals(List.of("9", "9", "23", "101"), numbers(open(12, null, null)));
		assertEquals(List.of("101"), numbers(open(15, "fieldExtra", "Devices")));
	}

	@Test
	public void theDayFooterFiltersTheByDayList() throws Exception {
		// Option 7 is the by-day list with the day footer; all four rows show until a day is
		// chosen.
		PosterSearchActivity byDay = open(7, null, null);
		assertEquals(4, rows(byDay).size());
		RadioGroup days = byDay.findViewById(R.id.footer_filter_group);
		assertEquals(3, days.getChildCount());
		assertEquals("Tue", ((RadioButton) days.getChildAt(2)).getText().toString());
		days.getChildAt(2).performClick();
		assertEquals(List.of("23"), numbers(byDay));

		// a poster without a start time heads the list: the others keep their days
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getConfigInfoDao()
				.updateRaw("UPDATE posterdata SET posterStartTimeUNIX = '' WHERE posterID = 'P3'");
		// Poster 23 is P3: with its start time blank it heads the list, and the day button at
		// index 1 then lists only 9, 9 and 101, while the footer keeps three buttons.
		PosterSearchActivity untimed = open(7, null, null);
		assertEquals(List.of("23", "9", "9", "101"), numbers(untimed));
		days = untimed.findViewById(R.id.footer_filter_group);
		assertEquals(3, days.getChildCount());
		days.getChildAt(1).performClick();
		assertEquals(List.of("9", "9", "101"), numbers(untimed));
	}

	/**
	 * Builds the search bundle under bundleExtra with the mode, one filter key and value (null for
	 * both when none is given) and topic as the field column for every mode.
	 */
	private PosterSearchActivity open(int option, String key, String value) {
		Bundle search = new Bundle();
		search.putInt("searchOption", option);
		search.putString(key, value);
		search.putString("fieldColExtra", "topic");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterSearchActivity.class)
				.putExtra("bundleExtra", search);
		started.add(Robolectric.buildActivity(PosterSearchActivity.class, intent).setup());
		return started.get(started.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	private static List<PosterData> posters(PosterSearchActivity activity) throws InterruptedException {
		RecyclerViewAdapter<PosterData> adapter = (RecyclerViewAdapter<PosterData>) SampleEvent
				.rows(activity.getRecyclerView()).getAdapter();
		List<PosterData> items = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}

	/**
	 * Number and title joined by one space, as the assertions spell them.
	 */
	private static List<String> rows(PosterSearchActivity activity) throws InterruptedException {
		List<String> rows = new ArrayList<>();
		for (PosterData poster : posters(activity)) {
			rows.add(poster.getPosterNumber() + " " + poster.getTitle());
		}
		return rows;
	}

	private static List<String> numbers(PosterSearchActivity activity) throws InterruptedException {
		List<String> numbers = new ArrayList<>();
		for (PosterData poster : posters(activity)) {
			numbers.add(poster.getPosterNumber());
		}
		return numbers;
	}
}
