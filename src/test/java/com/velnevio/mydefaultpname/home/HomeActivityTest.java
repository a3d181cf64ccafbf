/*
 * Tests HomeActivity's menu list. With only a logged-in AppInfo row for event 2201 and client 77
 * stored, Home lists a fixed set of screens. After DownloadManager fetches parts of the event from
 * the local server, a Conference Website row appears. Clicking items opens the feed, the web view
 * and settings. Items are read from, and clicked on, the ListView that is the first child of the
 * content root, and each click returns the next intent started.
 */
package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.network.DownloadManager;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import eventserver.EventServer;

/**
 * Home: the app's screens until the event's home grid is downloaded, then the grid; each item opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void homeListsTheScreensThenTheDownloadedGridAndEachItemOpensItsScreen() throws Exception {
		// Gson builds the row from JSON, so only eventID, clientID and loggedIn are set.
		// saveLoadedIds then records the same ids.
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDao(AppInfo.class)
				.create(new Gson().fromJson("{\"eventID\": \"2201\", \"clientID\": \"77\", \"loggedIn\": true}", AppInfo.class));
		EventUtils.saveLoadedIds("2201", "77");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(List.of("Presentations", "Sessions", "Browse by Day", "Posters", "My Schedule", "Activity Feed", "Search",
				"Settings"), labels(home));

		// Home's background download of the event would store the feed before the test does
		WorkManager.getInstance(home).cancelAllWork().getResult().get();
		// Declared before the try because the feed's rows are checked after the server stops.
		RecyclerView posts;
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		try {
			// Each number starts one DownloadManager fetch against the running server, in this
			// order.
			for (int type : new int[] { 23, 8, 3 }) {
				new DownloadManager(home.getEvent()).start(type);
			}
			assertEquals(List.of("Presentations", "Sessions", "Browse by Day", "Posters", "My Schedule", "Activity Feed",
					"Conference Website", "Search", "Settings"), labels(home));
			// Position 5 is Activity Feed. It opens with feedType General and no posts, since none
			// are stored yet.
			Intent feed = click(home, 5);
			assertEquals(FeedNewFeedActivity.class.getName(), feed.getComponent().getClassName());
			assertEquals("General", feed.getStringExtra("feedType"));
			posts = SampleEvent.rows(Robolectric.buildActivity(FeedNewFeedActivity.class, feed).setup().get()
					.findViewById(R.id.recycler_view));
			assertEquals(0, posts.getAdapter().getItemCount());
			// The posts are fetched only after the feed screen exists, which lets the test check
			// that the open screen picks them up.
			new DownloadManager(home.getEvent()).start(30);
		} finally {
			server.stop();
		}
		// the feed opened before its posts were stored lists them once they are, newest first (post 10 before post 9)
		shadowOf(Looper.getMainLooper()).idle();
		View post = SampleEvent.rows(posts).getChildAt(0);
		assertEquals("Ana Lopez: Great heart failure session!", ((TextView) post.findViewById(R.id.row_title)).getText()
				+ ": " + ((TextView) post.findViewById(R.id.row_subtitle)).getText());
		// Position 6 is the new Conference Website row, which opens the web view on the event's
		// site.
		Intent page = click(home, 6);
		assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://www.conferenceapp.example/tsmb17", page.getStringExtra("webviewUrl"));
		// Position 8, Settings, opens a DelegatedActivity with activityDelegateExtraId 5.
		Intent settings = click(home, 8);
		assertEquals(DelegatedActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(5, settings.getIntExtra("activityDelegateExtraId", 0));
	}

	private static ListView list(HomeActivity home) {
		// The ListView is looked up on every call rather than kept, so each use reads the current
		// view.
		return (ListView) ((android.view.ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static List<String> labels(HomeActivity home) {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < list(home).getCount(); i++) {
			labels.add(list(home).getItemAtPosition(i).toString());
		}
		return labels;
	}

	private static Intent click(HomeActivity home, int position) {
		// performItemClick with a null view still calls the list's item click listener, with
		// position and id equal. The started intent comes from the shadow, or null if nothing
		// started.
		list(home).performItemClick(null, position, position);
		return shadowOf(home).getNextStartedActivity();
	}
}
