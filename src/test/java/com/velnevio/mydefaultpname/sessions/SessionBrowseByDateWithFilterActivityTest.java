package com.velnevio.mydefaultpname.sessions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import eventserver.EventServer;

/**
 * Sessions by date: the first day's super sessions, the day footer, the search, bookmarks only, a resume during the
 * first load; the time headers of SessionLabelFunction.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionBrowseByDateWithFilterActivityTest {

	private static SessionBrowseByDateWithFilterActivity open(Bundle bundle) {
		return Robolectric.buildActivity(SessionBrowseByDateWithFilterActivity.class,
				new Intent().putExtra("bundle", bundle)).setup().get();
	}

	@Test
	public void showsTheSessionsOfADayAndFiltersThem() throws Exception {
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		try {
			SampleEvent.load(1, 12);
		} finally {
			server.stop();
		}
		SessionBrowseByDateWithFilterActivity sessions = open(new Bundle());
		RecyclerView list = SampleEvent.rows(sessions.getRecyclerView());
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("Opening Plenary", SampleEvent.title(list, 0));
		list.getChildAt(1).performClick();
		Bundle session = shadowOf(sessions).getNextStartedActivity().getBundleExtra("bundle");
		assertEquals("S2", session.getString("sessionId"));
		assertEquals("Cardiology Updates", session.getString("sessionName"));

		((EditText) sessions.findViewById(R.id.search_box)).setText("cardio");
		SampleEvent.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		((RadioGroup) sessions.findViewById(R.id.footer_filter_group)).getChildAt(1).performClick();
		SampleEvent.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 0);

		Bundle bookmarks = new Bundle();
		bookmarks.putBoolean("bookmarksOnly", true);
		RecyclerView bookmarked = SampleEvent.rows(open(bookmarks).getRecyclerView());
		assertEquals(1, bookmarked.getAdapter().getItemCount());
		assertEquals("Cardiology Updates", SampleEvent.title(bookmarked, 0));

		// resumed again while the first load's result waits for the main thread: it still builds the day footer
		ActivityController<SessionBrowseByDateWithFilterActivity> again = Robolectric.buildActivity(
				SessionBrowseByDateWithFilterActivity.class, new Intent().putExtra("bundle", new Bundle()))
				.create().start().postCreate(null).resume();
		Thread.sleep(1000);
		again.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView resumed = again.get().getRecyclerView();
		SampleEvent.await(() -> resumed.getAdapter() != null && resumed.getAdapter().getItemCount() == 2);
		assertEquals(2, ((RadioGroup) again.get().findViewById(R.id.footer_filter_group)).getChildCount());
	}

	@Test
	public void sessionHeadersShowTheSpanUnlessTheTalkOpensTheSession() {
		Gson gson = new Gson();
		PresentationData opening = gson.fromJson("{\"sessionStart\": \"9:00 AM\", \"sessionEnd\": \"10:30 AM\","
				+ " \"presentationTimeStartUNIX\": \"100\", \"sessionStartUnix\": \"100\"}", PresentationData.class);
		PresentationData later = gson.fromJson("{\"start\": \"9:30 AM\", \"end\": \"10:00 AM\","
				+ " \"presentationTimeStartUNIX\": \"200\", \"sessionStartUnix\": \"100\"}", PresentationData.class);
		assertEquals("9:00 AM", new SessionLabelFunction(null, "1").call(opening));
		assertEquals("9:30 AM - 10:00 AM", new SessionLabelFunction(null, "1").call(later));
		assertEquals("9:00 AM - 10:30 AM", new SessionLabelFunction(null, "0").call(opening));
	}
}
