/*
 * Tests LoginService, the intent service that logs in by account id. It runs the service's intent
 * synchronously through Robolectric and reads the outcome from the default EventBus. The test
 * registers itself on the bus, and its three onEvent subscribers write the success marker, the
 * data message or the error message into posted. One test walks three cases: a wrong account, a
 * login with no app row on the device, and a login with no active network.
 */
package com.velnevio.mydefaultpname.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.events.ErrorEvent;
import com.velnevio.mydefaultpname.events.JanusDataEvent;
import com.velnevio.mydefaultpname.login.LoginService;
import com.velnevio.mydefaultpname.login.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;


/**
 * The background login by account id, for an event already on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {

	/**
	 * The last outcome seen on the bus. Each subscriber overwrites it, so an assertion sees only
	 * the most recent posting.
	 */
	private String posted;

	@Before
	public void start() throws Exception {
		LoginFlow.server(event -> { });
		// Registering happens before any login, so no posting is missed. stop unregisters so later
		// tests' events do not reach this instance.
		EventBus.getDefault().register(this);
	}

	@After
	public void stop() {
		EventBus.getDefault().unregister(this);
		LoginFlow.closeAll();
	}

	@Test
	public void logsInByAccountIdAndPostsTheOutcome() throws Exception {
		DelegatedActivity app = LoginFlow.launch();
		login(app, "0000");
		assertEquals("The username or password is not correct.", posted);

		// no app row on the device: the login waits for the event's container, queued behind a long task
		DatabaseHelper.getInstance(app).getDao(AppInfo.class).deleteBuilder().delete();
		// The Callable sleeps 2500 ms on AsyncTask's serial executor. The FutureTask wrapper lets
		// it throw InterruptedException and still be passed to execute.
		AsyncTask.SERIAL_EXECUTOR.execute(new FutureTask<>(() -> { Thread.sleep(2500); return null; }));
		login(app, "5001");
		assertEquals("logged in", posted);
		assertTrue(DatabaseHelper.getInstance(app).getDao(AppInfo.class).queryForAll().get(0).isLoggedIn());
		assertTrue(DatabaseHelper.getInstance(app).getAccountDetailsDao().queryForAll().get(0).isPostersDownloaded());
		// The default here is true, so false proves showPoster was stored as false for event 2201
		// by this login.
		assertFalse(EventUtils.getCurrentUserBoolean("showPoster", "2201", true));
		// The work is looked up by its unique name, and exactly one entry must be listed.
		assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("containerWork").get().size());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline, so the third login posts the
		// connection error instead of logging in.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		login(app, "5001");
		assertEquals("Internet Connection is down.  Please check internet and try again later.", posted);
	}

	private static void login(Context context, String accountId) {
		// handleIntent runs the service's onHandleIntent on the calling thread. The assertions
		// that follow each call expect that login's outcome to be in posted by then.
		Robolectric.buildIntentService(LoginService.class, LoginService.createIntent(context, accountId, "2201", "77", false))
				.create().handleIntent();
	}

	@Subscribe
	public void onEvent(LoginSuccessEvent event) {
		// LoginSuccessEvent's content is not read, so a fixed marker records the success.
		posted = "logged in";
	}

	@Subscribe
	public void onEvent(JanusDataEvent event) {
		posted = event.getMessage();
	}

	@Subscribe
	public void onEvent(ErrorEvent event) {
		posted = event.getMessage();
	}
}
