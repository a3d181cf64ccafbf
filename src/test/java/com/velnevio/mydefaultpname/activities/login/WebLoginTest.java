/*
 * Tests WebviewActivity in two roles. As the alt-login page, it takes an account id from the page
 * through the JavaScript bridge object named Android. As a general viewer, it routes PDFs and
 * tel:, mailto: and other schemes. Setup serves the event with altLogInUrl set to the local
 * server's /sso page, so the launcher's leftBtn opens the web view. sendData mimics a script call
 * from a background thread and then drains the main looper, so the call's UI effects are visible
 * to the next assertion. After a successful login, the test polls until the AccountUpdater unique
 * work has succeeded.
 */
package com.velnevio.mydefaultpname.activities.login;

import static com.velnevio.mydefaultpname.activities.login.LoginFlow.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.tsmb17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;


/**
 * The web view: the event's own login page (alt-login URL), which logs in through the page's
 * Android.sendData(aid), and the pages it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLoginTest {


	@Before
	public void startServer() throws Exception {
		LoginFlow.server(event -> event.getAsJsonObject("appInfo").addProperty("altLogInUrl", "http://localhost:8089/sso"));
	}

	@After
	public void stopServer() {
		LoginFlow.closeAll();
	}

	@Test
	public void loginPageLogsInByAccountIdAndRefreshesTheAccount() throws Exception {
		DelegatedActivity entry = LoginFlow.launch();
		click(entry, R.id.leftBtn);
		WebviewActivity web = LoginFlow.next(entry, WebviewActivity.class);
		WebView page = web.findViewById(R.id.social_webview);
		assertEquals("http://localhost:8089/sso", shadowOf(page).getLastLoadedUrl());
		// With mixed content never allowed, an https page shown here cannot load http resources.
		assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());

		// a page of another site, reached by a link, logs no one in
		page.loadUrl("https://www.other-site.example/");
		sendData(page, "5001");
		// No dialog after the bridge call is the evidence. Reloading the sso URL restores the page
		// that the later calls rely on.
		assertNull(ShadowDialog.getLatestDialog());
		page.loadUrl("http://localhost:8089/sso");

		// while the login runs (held in the queue), the screen does not rotate
		CountDownLatch held = new CountDownLatch(1);
		// The latch's 10-second timeout frees the executor even if the test fails before
		// countDown, so later tasks are not blocked for good.
		AsyncTask.SERIAL_EXECUTOR.execute(new FutureTask<>(() -> held.await(10, TimeUnit.SECONDS)));
		sendData(page, "0000");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, web.getRequestedOrientation());
		// Releasing the latch lets the queued login for 0000 run, and it ends in the
		// wrong-credentials popup.
		held.countDown();
		assertEquals("The username or password is not correct.", LoginFlow.popup(web));
		sendData(page, "5001");
		// A good account id finishes the web view. The next activity is a DelegatedActivity, as
		// the assertion below checks.
		SampleEvent.await(web::isFinishing);

		assertEquals(DelegatedActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		assertTrue(DatabaseHelper.getInstance(web).getDao(AppInfo.class).queryForAll().get(0).isLoggedIn());
		// Polled with a null check because the unique work may not be listed yet right after the
		// login.
		SampleEvent.await(() -> updater(web) != null && updater(web).getState() == WorkInfo.State.SUCCEEDED);
	}

	@Test
	public void pdfsOpenInTheViewerPhoneAndMailLinksInTheirApps() throws Exception {
		String pdf = "http://localhost:8089/program.pdf";
		WebviewActivity web = LoginFlow.open(WebviewActivity.class, WebviewActivity.createIntent(LoginFlow.launch(), pdf, true, false));
		WebView page = web.findViewById(R.id.social_webview);
		// The PDF is not loaded directly. The web view loads the Google Docs viewer, with the
		// PDF's address percent-encoded in its url parameter.
		assertEquals("https://docs.google.com/gview?embedded=true&url=http%3A%2F%2Flocalhost%3A8089%2Fprogram.pdf",
				shadowOf(page).getLastLoadedUrl());

		shadowOf(web).clickMenuItem(R.id.open_browser);
		// The open_browser item passes on the original PDF URL, not the viewer URL.
		assertEquals(pdf, shadowOf(web).getNextStartedActivity().getDataString());

		WebViewClient client = shadowOf(page).getWebViewClient();
		// Returning true means the web view does not load the link itself; tel: becomes an
		// ACTION_DIAL intent with the same data.
		assertTrue(client.shouldOverrideUrlLoading(page, "tel:5551234"));
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5551234", dial.getDataString());
		assertTrue(client.shouldOverrideUrlLoading(page, "mailto:help@conferenceapp.example?subject=Badge"));
		Intent mail = shadowOf(web).getNextStartedActivity();
		// The mailto: link is split into its parts: the address goes into EXTRA_EMAIL as a
		// one-element array and the subject query into EXTRA_SUBJECT.
		assertArrayEquals(new String[] { "help@conferenceapp.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Badge", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// An unknown scheme is also consumed (true) but starts no activity, so neither the page
		// nor another app opens it.
		assertTrue(client.shouldOverrideUrlLoading(page, "snapchat://add/event"));
		assertNull(shadowOf(web).getNextStartedActivity());
	}

	/** What the page's script does: Android.sendData(aid), on the web view's bridge thread. */
	private static void sendData(WebView page, String aid) throws Exception {
		// Robolectric's shadow returns the object registered under the name Android. Its class is
		// only known at runtime, so sendData(String) is found by reflection. setAccessible lets
		// invoke work even if the bridge's class is not public.
		Object bridge = shadowOf(page).getJavascriptInterface("Android");
		Method sendData = bridge.getClass().getMethod("sendData", String.class);
		sendData.setAccessible(true);
		FutureTask<Object> call = new FutureTask<>(() -> sendData.invoke(bridge, aid));
		// A new thread runs the call, as a JavaScript bridge call would. call.get blocks until it
		// returns and rethrows any failure wrapped in ExecutionException.
		new Thread(call).start();
		call.get();
		// Anything the bridge posted to the main thread runs here, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static WorkInfo updater(WebviewActivity web) {
		try {
			// WorkManager's get throws checked exceptions, so they are rethrown as AssertionError
			// to keep updater usable inside the await lambda.
			List<WorkInfo> work = WorkManager.getInstance(web).getWorkInfosForUniqueWork("AccountUpdater").get();
			// An empty list gives null, which the caller's polling condition treats as not yet
			// enqueued.
			return work.isEmpty() ? null : work.get(0);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
