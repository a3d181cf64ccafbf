/*
 * Runs one scanner session against the event Scans loads from the local server, feeding codes
 * straight into handleResult instead of a camera. It then advances the main looper's clock to see
 * the scanner start over. The server is stopped in finally even if an assertion fails.
 */
package com.velnevio.mydefaultpname.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.tsmb17.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import eventserver.EventServer;

/**
 * The check-in scanner: an attendee's code is checked in for the presentation on the server and the status
 * shown; an unknown code clears it; a while later the scanner starts over for the next code.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInScannerActivityTest {

	@Test
	public void checksTheAttendeeInThenStartsOver() throws Exception {
		EventServer server = Scans.startServer();
		try {
			Scans.loadEvent();
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInScannerActivity.class)
					.putExtra("presentationId", "P100");
			CheckInScannerActivity scanner = Robolectric.buildActivity(CheckInScannerActivity.class, intent).setup().get();
			TextView status = scanner.findViewById(R.id.scannerBottomText);

			// A recognized attendee code shows a dialog at once.
			scanner.handleResult(Scans.code("https://www.conferenceapp.example/attendee?id=3001"));
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			// The check-in reply comes later, so the status is polled until text appears.
			SampleEvent.await(() -> status.length() > 0);
			assertEquals("Ana Lopez is checked in.", status.getText().toString());

			// An id the event does not know clears the status text.
			scanner.handleResult(Scans.code("https://www.conferenceapp.example/attendee?id=4242"));
			SampleEvent.await(() -> status.length() == 0);
			assertEquals("", status.getText().toString());

			// Three seconds of main-looper time runs the delayed start-over: the dialog closes,
			// the scanner finishes and it starts itself again with its opening intent.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertTrue(scanner.isFinishing());
			assertEquals(intent, shadowOf(scanner).getNextStartedActivity());
		} finally {
			server.stop();
		}
	}
}
