/*
 * Tests the login form, reached by tapping the login entry's left button. Each test runs against a
 * server started on the unchanged sample event and closed afterwards with every opened screen.
 * popupOf types a username and password, taps Log In, and returns the next popup's text. The tests
 * cover navigation home, the stored account and login state, offline handling, forgot-password and
 * the support link.
 */
package com.velnevio.mydefaultpname.activities.login;

import static com.velnevio.mydefaultpname.activities.login.LoginFlow.click;
import static com.velnevio.mydefaultpname.activities.login.LoginFlow.popup;
import static com.velnevio.mydefaultpname.activities.login.LoginFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.janus.JanusMessage;
import com.velnevio.tsmb17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * The login form (delegate 2), opened from the login entry.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {

	@Before
	public void startServer() throws Exception {
		LoginFlow.server(event -> { });
	}

	@After
	public void stopServer() {
		LoginFlow.closeAll();
	}

	@Test
	public void goodCredentialsLogInAndGoHome() throws Exception {
		DelegatedActivity form = openForm();
		// With both fields empty, the email field's error is reported.
		assertEquals(popupOf(form, "", ""), "Data Entry Error: Please fill in Email field");
		type(form, R.id.usernameET, "tester.one@company.example");
		// Spaces around the password do not stop the login.
		type(form, R.id.passwordET, " PLACEHOLDER_PASSWORD_1 ");
		click(form, R.id.loginBtn);
		// Login completes in the background, so the test waits for the form to finish before
		// reading the database.
		SampleEvent.await(form::isFinishing);

		assertEquals(HomeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		AppInfo appInfo = DatabaseHelper.getInstance(form).getDao(AppInfo.class).queryForAll().get(0);
		assertTrue(appInfo.isLoggedIn());
		assertEquals("1001", DatabaseHelper.getInstance(form).getAccountDetailsDao().queryForAll().get(0).getAccountID());
		// Login stores exactly one JanusMessage row.
		assertEquals(1, DatabaseHelper.getInstance(form).getDao(JanusMessage.class).countOf());
		assertEquals("2201", EventUtils.getCurrentUserString("loadedEventID"));
	}

	@Test
	public void refusedLoginsShowWhyAndStayOnTheForm() throws Exception {
		DelegatedActivity form = openForm();
		// With an email but no password, the password field is reported; a wrong password gets the
		// server's refusal text.
		assertEquals("Data Entry Error: Required entry in Password field", popupOf(form, "tester.one@company.example", ""));
		assertEquals("The username or password is not correct.", popupOf(form, "tester.one@company.example", "wrong"));

		// the Wi-Fi password is no login password
		type(form, R.id.passwordET, "Conference2017");
		// The Wi-Fi password is caught before any request: only a toast appears, and no screen,
		// not even a popup, is started.
		click(form, R.id.loginBtn);
		assertEquals("Conference2017 is the Wi-Fi password, not your login password.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		// With no active network, the login reports the connection down, the form stays open and
		// the AppInfo row stays logged out.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		assertEquals("Internet Connection is down.  Please check internet and try again later.",
				popupOf(form, "tester.one@company.example", "PLACEHOLDER_PASSWORD_1"));
		assertFalse(form.isFinishing());
		assertFalse(DatabaseHelper.getInstance(form).getDao(AppInfo.class).queryForAll().get(0).isLoggedIn());
	}

	@Test
	public void anAccountWithoutANumericIdIsNoLogin() throws Exception {
		// The server started for this test is closed first, so the changed event can be served on
		// the same port.
		LoginFlow.closeAll();
		// Making the first account's accountID non-numeric makes login fail with the generic error
		// while the form stays open.
		LoginFlow.server(event -> event.getAsJsonArray("accounts").get(0).getAsJsonObject()
				.getAsJsonObject("account").addProperty("accountID", "A-1001"));
		DelegatedActivity form = openForm();
		assertEquals("Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.",
				popupOf(form, "tester.one@company.example", "PLACEHOLDER_PASSWORD_1"));
		assertFalse(form.isFinishing());
	}

	@Test
	public void theLoginButtonTellsWhenTheDeviceIsOffline() throws Exception {
		// The current network is saved for restoring; while offline the button reads No Internet
		// Connection, and it returns to Log In once a tap finds the network again.
		NetworkInfo online = connectivity().getActiveNetworkInfo();
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		DelegatedActivity form = openForm();
		TextView login = form.findViewById(R.id.loginBtn);
		SampleEvent.await(() -> "No Internet Connection".contentEquals(login.getText()));

		shadowOf(connectivity()).setActiveNetworkInfo(online);
		click(form, R.id.loginBtn);
		SampleEvent.await(() -> "Log In".contentEquals(login.getText()));
	}

	@Test
	public void forgotPasswordSendsTheAccessKey() throws Exception {
		DelegatedActivity form = openForm();
		// the link, in the header's foreground colour, lies on the header
		Rect header = new Rect();
		Rect link = new Rect();
		form.findViewById(R.id.header).getGlobalVisibleRect(header);
		form.findViewById(R.id.forgotPasswordBtn).getGlobalVisibleRect(link);
		assertTrue(header.contains(link) && !link.isEmpty());
		click(form, R.id.forgotPasswordBtn);
		// peekNextStartedActivity reads the intent without consuming it, so LoginFlow.next can
		// still open it; the kept intent later serves as the request passed to receiveResult.
		Intent request = shadowOf(form).peekNextStartedActivity();
		DelegatedActivity forgot = LoginFlow.next(form, DelegatedActivity.class);
		assertEquals(4, request.getIntExtra("activityDelegateExtraId", 0));

		type(forgot, R.id.emailET, "nobody@company.example");
		click(forgot, R.id.sendBtn);
		// An unknown email gets its popup on the forgot screen itself.
		assertEquals("No account of this event has that email.", popup(forgot));

		type(forgot, R.id.emailET, "tester.one@company.example");
		click(forgot, R.id.sendBtn);
		// A known email finishes the forgot screen with RESULT_OK; the test hands that result back
		// to the form itself, and the form then shows the sent message.
		SampleEvent.await(forgot::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
		shadowOf(form).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals("Your access key has been sent.", popup(form));
	}

	@Test
	public void technicalSupportOpensTheEventsSupportPage() throws Exception {
		DelegatedActivity form = openForm();
		click(form, R.id.technical_support);
		// The support URL carries event id 2201 and an aid parameter whose value is not checked.
		assertTrue(shadowOf(form).getNextStartedActivity().getStringExtra("webviewUrl")
				.startsWith("https://www.event-support.example/app/support/index.asp?EventID=2201&aid="));
	}

	private static DelegatedActivity openForm() throws InterruptedException {
		DelegatedActivity entry = LoginFlow.launch();
		click(entry, R.id.leftBtn);
		return LoginFlow.next(entry, DelegatedActivity.class);
	}

	private static String popupOf(DelegatedActivity form, String username, String password) throws InterruptedException {
		type(form, R.id.usernameET, username);
		type(form, R.id.passwordET, password);
		click(form, R.id.loginBtn);
		return popup(form);
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
