package com.velnevio.mydefaultpname.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.events.RefreshEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import eventserver.EventServer;

/**
 * Downloads by type through the app's download pipeline, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	private final List<Integer> refreshed = new ArrayList<>();
	private final Conference event = new Conference(null, null,
			new Gson().fromJson("{\"eventID\": \"2201\", \"clientID\": \"77\"}", AppInfo.class), null);

	@Subscribe
	public void onEvent(RefreshEvent event) {
		refreshed.add(event.getType());
	}

	@Test
	public void configChainStoresTheConfigAndKeepsTheSideDataPlain() throws Exception {
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		EventBus.getDefault().register(this);
		try {
			DownloadManager manager = new DownloadManager(event);
			assertTrue(manager.needsDownload(8));
			List<ConfigInfo> configs = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
					.getConfigInfoDao().queryForAll();
			assertEquals(1, configs.size());
			assertEquals("2201", configs.get(0).getAppEventID());
			assertEquals(List.of(8), refreshed);
			File downloads = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads/2201");
			assertTrue(new File(downloads, "Mission.json").exists());
			assertTrue(new File(downloads, "Page.json").exists());
			assertTrue(new File(downloads, "Map.json").exists());
			assertFalse("downloaded once", manager.needsDownload(8));
		} finally {
			EventBus.getDefault().unregister(this);
			server.stop();
		}
	}

	@Test
	public void unknownTypeOrNoServerFails() {
		DownloadManager manager = new DownloadManager(event);
		assertFalse(manager.start(10));
		assertFalse(manager.start(31));
		assertTrue("still to download", manager.needsDownload(31));
	}
}
