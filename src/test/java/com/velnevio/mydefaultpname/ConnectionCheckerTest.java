package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ConnectionCheckerTest {

	@Test
	public void failsWithTheNoInternetTextOnlyWhenOffline() throws Exception {
		assertEquals(Unit.INSTANCE, ConnectionChecker.INSTANCE.call());
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals("No Internet Connection", assertThrows(Exception.class, ConnectionChecker.INSTANCE::call).getMessage());
	}
}
