/*
 * Launches DelegatedActivity, the splash screen, and idles the main looper until the splash
 * finishes, then reads the next activity it started. With a logged-in AppInfo row and the sample
 * event served, the splash goes to HomeActivity, and the stored row stays logged in and gets the
 * server's launchpad URL. With neither a server nor a stored event, it goes to PopupActivity with
 * the connection message.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eventserver.EventServer;

/**
 * The splash's other ways on: Home for a logged-in user, an error when the event cannot be had.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void loggedInUserGoesHomeAndStaysLoggedInAfterTheDownload() throws Exception {
		// The AppInfo row is created before the launch, so the splash finds a logged-in user for
		// event 2201.
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDao(AppInfo.class)
				.create(new Gson().fromJson("{\"eventID\": \"2201\", \"clientID\": \"77\", \"loggedIn\": true}", AppInfo.class));
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		// A saved Wi-Fi choice that does not restrict downloads to Wi-Fi lets the download run
		// without asking the user.
		SampleEvent.downloadChoice(false);
		try {
			DelegatedActivity splash = launch();
			Intent next = shadowOf(splash).getNextStartedActivity();
			assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
			// get(0) reads the single row created above, as it stands after the download.
			AppInfo stored = DatabaseHelper.getInstance(splash).getDao(AppInfo.class).queryForAll().get(0);
			assertTrue(stored.isLoggedIn());
			assertEquals("http://localhost:8089/app/launchpad.asp", stored.getLaunchpadUrl());
		} finally {
			server.stop();
		}
	}

	@Test
	public void noServerAndNoStoredEventShowsTheConnectionError() throws Exception {
		DelegatedActivity splash = launch();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(PopupActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Internet Connection is down.  Please check internet and try again later.",
				next.getCharSequenceExtra("message").toString());
	}

	/** Launches the app and waits until the splash is done. */
	private static DelegatedActivity launch() throws InterruptedException {
		DelegatedActivity splash = Robolectric.buildActivity(DelegatedActivity.class).setup().get();
		// The splash is polled for up to 200 rounds of 50 ms, about 10 seconds, with the main
		// looper idled each round so posted work runs; the assertion below fails if the splash is
		// still open after that.
		for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("the splash is done", splash.isFinishing());
		return splash;
	}
}
