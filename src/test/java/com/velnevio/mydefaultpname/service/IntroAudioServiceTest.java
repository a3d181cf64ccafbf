/*
 * Runs IntroAudioService under Robolectric with a ShadowMediaPlayer entry registered for the
 * download URI, so the player finds media info and needs no real audio. The first test starts the
 * service twice. The first start, with "uriExtra", fetches and keeps the file, and the test polls
 * the files directory because the file appears from another thread. The second start, with
 * "playMe", plays the audio and lets the service stop itself. The second test calls
 * NetworkUtils.downloadFile directly against a local HttpServer that sends fewer bytes than it
 * announced.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;

import eventserver.EventServer;

/**
 * The intro audio: kept on the device and played once, then the service stops.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroAudioServiceTest {

	@Test
	public void keepsAndPlaysTheAudioThenStops() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String uri = "http://localhost:8089/app/download.asp?eventID=2201&type=Config";
		// MediaInfo(1000, 500) gives a 1000 ms duration and a 500 ms preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(uri)), new ShadowMediaPlayer.MediaInfo(1000, 500));
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		try {
			ServiceController<IntroAudioService> controller = Robolectric.buildService(IntroAudioService.class).create();
			long before = SystemClock.uptimeMillis();
			controller.withIntent(new Intent().putExtra("uriExtra", uri)).startCommand(0, 1);
			// Robolectric's uptime clock moves only when the test advances it, so an unchanged
			// value means startCommand returned without idling through the preparation on the main
			// looper.
			assertEquals("prepared off the main thread", before, SystemClock.uptimeMillis());
			// The kept file is named after the last path segment of the URI plus its query.
			File kept = new File(app.getFilesDir(), "download.asp?eventID=2201&type=Config");
			// Polls up to 100 times at 50 ms each, about 5 s in total.
			for (int i = 0; i < 100 && !kept.exists(); i++) {
				Thread.sleep(50);
			}
			assertTrue(kept.exists());

			controller.withIntent(new Intent().putExtra("playMe", "1")).startCommand(0, 2);
			// Two seconds cover the 500 ms preparation plus the 1000 ms of playback.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aDownloadCutShortKeepsNoFile() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Announces 100 bytes but writes only 10 before closing, so the transfer ends short.
			exchange.sendResponseHeaders(200, 100);
			exchange.getResponseBody().write(new byte[10]);
			exchange.close();
		});
		server.start();
		try {
			File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "intro.mp3");
			NetworkUtils.downloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/intro.mp3", kept.getPath());
			// After the cut-short transfer, no file is left at the target path.
			assertFalse(kept.exists());
		} finally {
			server.stop(0);
		}
	}
}
