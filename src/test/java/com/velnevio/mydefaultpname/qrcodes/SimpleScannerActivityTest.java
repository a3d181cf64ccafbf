/*
 * Drives SimpleScannerActivity under Robolectric by passing decoded QR results straight to
 * handleResult, with no camera involved. It then checks what follows each scan: the next started
 * activity, the local task rows, the toasts and the progress bar. Both tests start the stub
 * EventServer through Scans and stop it in a finally block. The second test stops the server
 * before it scans, so its "not recognized" outcome is reached with no server running.
 */
package com.velnevio.mydefaultpname.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity;
import com.velnevio.mydefaultpname.tasks.TaskRepository;
import com.velnevio.tsmb17.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import eventserver.EventServer;

/**
 * The in-event scanner: a task code opens the task, marked scanned; a badge code is claimed on the server;
 * a booth code of no booth of the event is not recognized.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleScannerActivityTest {

	@Test
	public void taskCodeOpensTheTaskAndBadgeCodeToastsTheClaim() throws Exception {
		EventServer server = Scans.startServer();
		try {
			Scans.loadEvent();
			ActivityController<SimpleScannerActivity> controller = Robolectric.buildActivity(SimpleScannerActivity.class).setup();
			SimpleScannerActivity scanner = controller.get();
			// The taskid value 31 links this scan to the task row queried below with taskID "31".
			scanner.handleResult(Scans.code("https://www.conferenceapp.example/game?taskid=31"));
			Intent task = shadowOf(scanner).getNextStartedActivity();
			assertEquals(TaskDisplayActivity.class.getName(), task.getComponent().getClassName());
			// The task arrives as a Serializable extra under "taskExtra", and the cast to TaskData
			// fails if that extra has another type.
			assertEquals("Visit the Exhibit Hall", ((TaskData) task.getSerializableExtra("taskExtra")).getTitle());
			QueryParams scanned = new QueryParams();
			scanned.put("taskID", "31");
			scanned.put("scanned", "1");
			// The scan also writes to the local task store: exactly one row has taskID 31 with
			// scanned set to 1.
			assertEquals(1, new TaskRepository(RuntimeEnvironment.getApplication()).query(scanned).size());
			// Once the scanner has handed the task on, it closes itself.
			assertTrue(scanner.isFinishing());
			// The first activity is torn down before a fresh one is built for the badge scan.
			controller.pause().stop().destroy();

			controller = Robolectric.buildActivity(SimpleScannerActivity.class).setup();
			SimpleScannerActivity badges = controller.get();
			badges.handleResult(Scans.code("https://www.conferenceapp.example/badging?badgeID=B7"));
			// Right after handleResult the claim is still in flight, so the progress bar is
			// showing.
			assertEquals(View.VISIBLE, badges.findViewById(R.id.progressbar).getVisibility());
			// Blocks until isFinishing turns true; the toast and the hidden bar are checked only
			// after that.
			SampleEvent.await(badges::isFinishing);
			assertEquals("You earned the Exhibit Hall Explorer badge!", ShadowToast.getTextOfLatestToast());
			assertEquals(View.INVISIBLE, badges.findViewById(R.id.progressbar).getVisibility());
			controller.pause().stop().destroy();
		} finally {
			server.stop();
		}
	}

	@Test
	public void boothCodeOfNoBoothOfTheEventIsNotRecognized() throws Exception {
		EventServer server = Scans.startServer();
		try {
			// Event 5 is loaded while the server is up, and the server is stopped before the scan.
			SampleEvent.load(5);
		} finally {
			server.stop();
		}
		SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class).setup().get();
		scanner.handleResult(Scans.code("https://www.conferenceapp.example/expo?boothid=B99"));
		// No activity is started; a toast is shown instead.
		assertNull(shadowOf(scanner).getNextStartedActivity());
		assertEquals("This QR code is not recognized.", ShadowToast.getTextOfLatestToast());
	}
}
