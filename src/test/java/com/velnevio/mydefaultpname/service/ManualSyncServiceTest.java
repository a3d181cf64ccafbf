/*
 * Runs ManualSyncService twice on the test thread, first with Robolectric's default active network
 * and then with none. After draining the main looper, it reads the toast that each run leaves.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The user's sync of notes, by connectivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualSyncServiceTest {

	@Test
	public void toastsTheOutcomeByConnectivity() {
		Application app = RuntimeEnvironment.getApplication();
		run(app);
		assertEquals("Your notes are synced.", ShadowToast.getTextOfLatestToast());

		// Clearing the active network info makes the device look offline for the second run.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		run(app);
		assertEquals("The internet connection is not ready. Please try again later.", ShadowToast.getTextOfLatestToast());
	}

	private static void run(Application app) {
		Intent intent = new Intent(app, ManualSyncService.class);
		Robolectric.buildIntentService(ManualSyncService.class, intent).create().get().onHandleIntent(intent);
		// Idles the main looper so that a toast posted there is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
