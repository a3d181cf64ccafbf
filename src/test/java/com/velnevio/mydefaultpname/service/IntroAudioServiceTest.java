package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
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
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(uri)), new ShadowMediaPlayer.MediaInfo(1000, 0));
		EventServer server = EventServer.start(8089, "stubs/sample-event.json");
		try {
			ServiceController<IntroAudioService> controller = Robolectric.buildService(IntroAudioService.class).create();
			controller.withIntent(new Intent().putExtra("uriExtra", uri)).startCommand(0, 1);
			File kept = new File(app.getFilesDir(), "download.asp?eventID=2201&type=Config");
			for (int i = 0; i < 100 && !kept.exists(); i++) {
				Thread.sleep(50);
			}
			assertTrue(kept.exists());

			controller.withIntent(new Intent().putExtra("playMe", "1")).startCommand(0, 2);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		} finally {
			server.stop();
		}
	}
}
