package com.velnevio.mydefaultpname.sessions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import eventserver.EventServer;

/**
 * Super sessions by date (Home's sessions item): the first day's sessions under a day footer; a session opens its
 * presentations, whose returned day is checked; before the download it opens empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperSessionBrowseByDateWithFilterActivityTest {

	@Test
	public void showsADaysSessionsAndChecksTheDayThePresentationsReturn() throws Exception {
		SuperSessionBrowseByDateWithFilterActivity sessions = open(12);
		RecyclerView list = SampleEvent.rows(sessions.getRecyclerView());
		RadioGroup days = sessions.findViewById(R.id.footer_filter_group);
		assertEquals("Mon", ((RadioButton) days.getChildAt(0)).getText().toString());
		assertEquals(2, list.getAdapter().getItemCount());
		// each row's label header and time header in their own spaces above it, each once
		List<String> headers = new ArrayList<>();
		List<Float> baselines = new ArrayList<>();
		list.draw(new Canvas(Bitmap.createBitmap(480, 2000, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				headers.add(text);
				baselines.add(y);
			}
		});
		assertEquals(List.of("9:00 AM", "11:00 AM", "Plenary", "Clinical Tracks"), headers);
		int height = sessions.getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
		assertEquals(list.getChildAt(1).getTop() - height * 0.3f, baselines.get(1), 0.5f);
		assertEquals(baselines.get(1) - height, baselines.get(3), 0.5f);

		list.getChildAt(1).performClick();
		ShadowActivity.IntentForResult search = shadowOf(sessions).getNextStartedActivityForResult();
		Bundle bundle = search.intent.getBundleExtra("bundle");
		assertEquals("S2", bundle.getString("sessionId"));
		assertEquals(Arrays.asList("Mon", "Tue"), Arrays.asList(bundle.getStringArray("footerDatesExtra")));
		assertEquals(0, bundle.getInt("DATE"));

		shadowOf(sessions).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("DATE", 1));
		SampleEvent.await(() -> list.getAdapter() != null && "Imaging Workshop".equals(SampleEvent.title(list, 0)));
	}

	@Test
	public void opensEmptyBeforeTheSessionsAreDownloaded() throws Exception {
		assertEquals(0, SampleEvent.rows(open().getRecyclerView()).getAdapter().getItemCount());
	}

	/** Home's sessions item, after the download of the given data types. */
	private static SuperSessionBrowseByDateWithFilterActivity open(int... types) throws Exception {
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		try {
			SampleEvent.load(types);
		} finally {
			server.stop();
		}
		Intent fromHome = ActivityLauncher.homeItemIntent(RuntimeEnvironment.getApplication(),
				new Gson().fromJson("{\"iconType\": 12}", HomeGridItem.class));
		return Robolectric.buildActivity(SuperSessionBrowseByDateWithFilterActivity.class, fromHome).setup().get();
	}
}
