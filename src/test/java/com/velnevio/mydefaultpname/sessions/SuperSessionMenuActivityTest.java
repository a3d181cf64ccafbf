package com.velnevio.mydefaultpname.sessions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.tsmb17.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eventserver.EventServer;

/**
 * Super sessions of a day: the day's sessions in super-session order; a session opens its presentations.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperSessionMenuActivityTest {

	@Test
	public void showsTheSessionsOfTheDayAndOpensTheirPresentations() throws Exception {
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		try {
			SampleEvent.load(12);
		} finally {
			server.stop();
		}
		Intent start = new Intent().putExtra("dateExtra", "Monday, October 16, 2017");
		SuperSessionMenuActivity day = Robolectric.buildActivity(SuperSessionMenuActivity.class, start).setup().get();
		RecyclerView list = SampleEvent.rows(day.getRecyclerView());
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("Opening Plenary", ((TextView) list.getChildAt(0).findViewById(R.id.row_title_tv)).getText().toString());
		assertEquals("11:00 AM - 12:30 PM", ((TextView) list.getChildAt(1).findViewById(R.id.row_time_tv)).getText().toString());

		list.getChildAt(1).performClick();
		Bundle search = shadowOf(day).getNextStartedActivity().getBundleExtra("bundle");
		assertEquals(9, search.getInt("searchOption"));
		assertEquals("S2", search.getString("sessionId"));
		assertEquals("Monday, October 16, 2017", search.getString("date"));
	}
}
