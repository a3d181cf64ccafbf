package com.velnevio.mydefaultpname.activities.login;

import static com.velnevio.mydefaultpname.activities.login.LoginFlow.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.lang.reflect.Method;
import java.util.List;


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

		sendData(page, "0000");
		assertEquals("The username or password is not correct.", LoginFlow.popup(web));
		sendData(page, "5001");
		SampleEvent.await(web::isFinishing);

		assertEquals(DelegatedActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		assertTrue(DatabaseHelper.getInstance(web).getDao(AppInfo.class).queryForAll().get(0).isLoggedIn());
		SampleEvent.await(() -> updater(web) != null && updater(web).getState() == WorkInfo.State.SUCCEEDED);
	}

	@Test
	public void pdfsOpenInTheViewerPhoneAndMailLinksInTheirApps() throws Exception {
		String pdf = "http://localhost:8089/program.pdf";
		WebviewActivity web = LoginFlow.open(WebviewActivity.class, WebviewActivity.createIntent(LoginFlow.launch(), pdf, true, false));
		WebView page = web.findViewById(R.id.social_webview);
		assertEquals("https://docs.google.com/gview?embedded=true&url=" + pdf, shadowOf(page).getLastLoadedUrl());

		shadowOf(web).clickMenuItem(R.id.open_browser);
		assertEquals(pdf, shadowOf(web).getNextStartedActivity().getDataString());

		WebViewClient client = shadowOf(page).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(page, "tel:5551234"));
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5551234", dial.getDataString());
		assertTrue(client.shouldOverrideUrlLoading(page, "mailto:help@conferenceapp.example?subject=Badge"));
		Intent mail = shadowOf(web).getNextStartedActivity();
		assertArrayEquals(new String[] { "help@conferenceapp.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Badge", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(client.shouldOverrideUrlLoading(page, "snapchat://add/event"));
		assertNull(shadowOf(web).getNextStartedActivity());
	}

	/** What the page's script does: Android.sendData(aid). */
	private static void sendData(WebView page, String aid) throws Exception {
		Object bridge = shadowOf(page).getJavascriptInterface("Android");
		Method sendData = bridge.getClass().getMethod("sendData", String.class);
		sendData.setAccessible(true);
		sendData.invoke(bridge, aid);
	}

	private static WorkInfo updater(WebviewActivity web) {
		try {
			List<WorkInfo> work = WorkManager.getInstance(web).getWorkInfosForUniqueWork("AccountUpdater").get();
			return work.isEmpty() ? null : work.get(0);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
