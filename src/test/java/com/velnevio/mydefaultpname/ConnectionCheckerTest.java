/*
 * Checks the connectivity and window helpers under Robolectric, each test setting its own shadow
 * state. ConnectionChecker's call returns Unit while the shadow ConnectivityManager reports an
 * active network, and it throws "No Internet Connection" once that network is cleared.
 * isWifiConnected is false when the Wi-Fi network info is null. setStatusBarColor puts the colour
 * on the activity's window. The event JSON is non-null before any configuration is stored.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ConnectionCheckerTest {

	@Test
	public void failsWithTheNoInternetTextOnlyWhenOffline() throws Exception {
		assertEquals(Unit.INSTANCE, ConnectionChecker.INSTANCE.call());
		// Clearing the active network info is what makes the second call fail; the first call ran
		// with Robolectric's default network.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals("No Internet Connection", assertThrows(Exception.class, ConnectionChecker.INSTANCE::call).getMessage());
	}

	@Test
	public void noWifiOnADeviceWithoutWifi() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertFalse(EventUtils.isWifiConnected(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void statusBarTakesTheColor() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EventUtils.setStatusBarColor(activity, Color.RED, 255);
		assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
	}

	@Test
	public void eventSettingsWithoutAConfigurationAreTheDefaults() {
		// No configuration is stored in this test, so this only checks that defaults come back
		// rather than null.
		assertNotNull(EventScribeApplication.getEventJson());
	}
}
