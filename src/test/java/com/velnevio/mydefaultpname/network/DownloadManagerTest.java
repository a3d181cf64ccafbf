package com.velnevio.mydefaultpname.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Downloads by type through the app's download pipeline: a type it has no loader for, or no server.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	/**
	 * An event that carries only its event and client ids.
	 */
	private final Conference event = new Conference(null, null,
			new Gson().fromJson("{\"eventID\": \"2201\", \"clientID\": \"77\"}", AppInfo.class), null);

	@Test
	public void unknownTypeOrNoServerFails() {
		DownloadManager manager = new DownloadManager(event);
		// Neither start succeeds: one type has no loader, and no server is running.
		assertFalse(manager.start(10));
		assertFalse(manager.start(31));
		// A failed download leaves its type still needing one.
		assertTrue("still to download", manager.needsDownload(31));
	}
}
