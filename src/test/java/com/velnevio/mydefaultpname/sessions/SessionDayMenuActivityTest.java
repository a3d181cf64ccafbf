package com.velnevio.mydefaultpname.sessions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.home.HomeGridItem;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eventserver.EventServer;

/**
 * Sessions by day, from Home: the days of the sessions; a day opens its super sessions.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionDayMenuActivityTest {

	@Test
	public void showsTheDaysAndOpensTheSuperSessionsOfOne() throws Exception {
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		try {
			SampleEvent.load(12);
		} finally {
			server.stop();
		}
		Intent fromHome = ActivityLauncher.homeItemIntent(RuntimeEnvironment.getApplication(),
				new Gson().fromJson("{\"iconType\": 103}", HomeGridItem.class));
		SessionDayMenuActivity days = Robolectric.buildActivity(SessionDayMenuActivity.class, fromHome).setup().get();
		RecyclerView list = SampleEvent.rows(days.getRecyclerView());
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("Tuesday, October 17", ((TextView) list.getChildAt(1).findViewById(R.id.row_title_tv)).getText().toString());
		assertEquals("Browse by Day", days.getTitle().toString());

		list.getChildAt(1).performClick();
		Intent next = shadowOf(days).getNextStartedActivity();
		assertEquals(SuperSessionMenuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Tuesday, October 17, 2017", next.getStringExtra("dateExtra"));
	}
}
