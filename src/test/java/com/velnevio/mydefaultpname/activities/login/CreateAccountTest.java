/*
 * Exercises creating an account from the login entry against the local event server. The server
 * starts before each test with eventCreateAccStyle set to 1, and it and every opened screen are
 * closed after the test. openCreateAccount taps the entry's right button and opens the resulting
 * DelegatedActivity. runAccountCreation runs the CreateAccountService the screen started. Success
 * shows as a started HomeActivity, a stored account and a logged-in AppInfo row.
 */
package com.velnevio.mydefaultpname.activities.login;

import static com.velnevio.mydefaultpname.activities.login.LoginFlow.click;
import static com.velnevio.mydefaultpname.activities.login.LoginFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.tsmb17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/**
 * Create Account on the login entry: an account at once (skip registration), or registered with
 * the attendee's name and email; either one is created on the server and logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {


	@Before
	public void startServer() throws Exception {
		// Only the event's create-account style changes; the rest of the sample event is served as
		// is.
		LoginFlow.server(event -> event.getAsJsonObject("appInfo").addProperty("eventCreateAccStyle", "1"));
	}

	@After
	public void stopServer() {
		LoginFlow.closeAll();
	}

	@Test
	public void skippingRegistrationCreatesAnAccountAndGoesHome() throws Exception {
		DelegatedActivity screen = openCreateAccount();
		// a registration screen opened from it, running no registration, lets its account through
		click(screen, R.id.rightBtn);
		// The registration screen is opened so it exists, but the test keeps tapping the
		// create-account screen.
		LoginFlow.next(screen, DelegatedActivity.class);
		// the screen ignores taps within a second of its start
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click(screen, R.id.leftBtn);
		// The left button starts CreateAccountService, and this runs it before the assertions that
		// follow.
		runAccountCreation(screen);

		assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		// Both tests expect the new account to be stored with id 1002.
		assertEquals("1002", storedAccount(screen).getAccountID());
		assertTrue(DatabaseHelper.getInstance(screen).getDao(AppInfo.class).queryForAll().get(0).isLoggedIn());
		// The skippedRegistration flag is stored under event 2201 with value 1.
		assertEquals("1", EventUtils.getCurrentUserStringWithSuffix("skippedRegistration", "2201"));
	}

	@Test
	public void registeringCreatesTheAttendeesAccount() throws Exception {
		DelegatedActivity screen = openCreateAccount();
		click(screen, R.id.rightBtn);
		DelegatedActivity register = LoginFlow.next(screen, DelegatedActivity.class);

		click(register, R.id.registerBtn);
		// Empty fields still start the service, and the failed creation shows as a popup before
		// the fields are filled in.
		runAccountCreation(register);
		assertEquals("The account could not be created.", LoginFlow.popup(register));

		type(register, R.id.firstNameET, "Ada");
		type(register, R.id.lastNameET, "Lovelace");
		type(register, R.id.emailET, "ada@company.example");
		click(register, R.id.registerBtn);
		runAccountCreation(register);
		assertEquals(HomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1002", storedAccount(register).getAccountID());
	}

	private static DelegatedActivity openCreateAccount() throws InterruptedException {
		DelegatedActivity entry = LoginFlow.launch();
		click(entry, R.id.rightBtn);
		return LoginFlow.next(entry, DelegatedActivity.class);
	}

	/** Runs the account creation the screen started, as Android would. */
	private static void runAccountCreation(Activity screen) {
		// Skips other started services until CreateAccountService; each call consumes one, and if
		// none matches, the loop reaches a null intent and throws.
		Intent started = shadowOf(screen).getNextStartedService();
		while (!started.getComponent().getClassName().equals(CreateAccountService.class.getName())) {
			started = shadowOf(screen).getNextStartedService();
		}
		// Builds the service with the captured intent and handles it on the test thread.
		Robolectric.buildIntentService(CreateAccountService.class, started).create().handleIntent();
	}

	private static AccountDetails storedAccount(Activity screen) throws Exception {
		// Reads the first stored account row, which the tests expect to be the newly created one.
		return DatabaseHelper.getInstance(screen).getAccountDetailsDao().queryForAll().get(0);
	}
}
