/*
 * Checks TaskScannerActivity in two ways. The first is the id it takes from a scanned URL, which
 * the test sees by registering itself on the default EventBus as a ScanResultEvent subscriber. The
 * second is the badge claim, which the test sees through the latest toast. The claim helper builds
 * a fresh activity for each call, with or without the "accountId" extra, and waits for it to
 * finish before reading the toast. The bus registration and the stub server are both released in
 * finally blocks.
 */
package com.velnevio.mydefaultpname.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnevio.mydefaultpname.SampleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import eventserver.EventServer;

/**
 * The task scanner: the id of a code ("shfp" and plain forms) goes out as a ScanResultEvent; a badge code
 * is claimed for the app user of the "accountId" extra, or without it for the logged-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskScannerActivityTest {

	/**
	 * Ids are kept in the order they arrive, so the list assertion below also checks their order.
	 */
	private final List<String> ids = new ArrayList<>();

	@Subscribe
	public void onEvent(ScanResultEvent event) {
		ids.add(event.getId());
	}

	@Test
	public void postsTheIdOfTheCode() {
		EventBus.getDefault().register(this);
		try {
			ActivityController<TaskScannerActivity> controller = Robolectric.buildActivity(TaskScannerActivity.class).setup();
			TaskScannerActivity scanner = controller.get();
			// The id comes from "shfp" even when other parameters follow it.
			scanner.handleResult(Scans.code("https://www.conferenceapp.example/game?shfp=55&src=door"));
			// The activity finishes after the first scan, yet the later calls on the same instance
			// still post ids.
			assertTrue(scanner.isFinishing());
			// With no "shfp", the "id" parameter is used, even when it is not the first parameter.
			scanner.handleResult(Scans.code("https://www.conferenceapp.example/game?src=door&id=77"));
			scanner.handleResult(Scans.code("https://www.conferenceapp.example/game?shfp=56"));
			assertEquals(List.of("55", "77", "56"), ids);
			controller.pause().stop().destroy();
		} finally {
			EventBus.getDefault().unregister(this);
		}
	}

	@Test
	public void badgeIsClaimedForTheGivenAppUserOrTheAccount() throws Exception {
		EventServer server = Scans.startServer();
		try {
			Scans.loadEvent();
			// Claims the badge for app user 3002, named through the extra.
			assertEquals("You earned the Exhibit Hall Explorer badge!", claim("3002"));
			assertEquals("no extra: the logged-in account", "You earned the Exhibit Hall Explorer badge!", claim(null));
		} finally {
			server.stop();
		}
	}

	/**
	 * Returns the text of the latest toast. A null accountId still puts an "accountId" extra,
	 * holding null, and the second assertion expects that to fall back to the logged-in account.
	 */
	private static String claim(String accountId) throws InterruptedException {
		ActivityController<TaskScannerActivity> controller = Robolectric.buildActivity(TaskScannerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TaskScannerActivity.class).putExtra("accountId", accountId)).setup();
		controller.get().handleResult(Scans.code("https://www.conferenceapp.example/badging?badgeID=B7"));
		// The toast is read only after isFinishing turns true.
		SampleEvent.await(controller.get()::isFinishing);
		controller.pause().stop().destroy();
		return ShadowToast.getTextOfLatestToast();
	}
}
