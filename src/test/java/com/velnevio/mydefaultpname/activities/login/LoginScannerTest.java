/*
 * Tests the login QR scanner with Robolectric. Each test walks from the launcher through the login
 * form's QR button to a LoginScannerActivity, then passes text straight to handleResult as if the
 * camera had read a QR code. Before each test, the setup starts the LoginFlow server with loginQr
 * set in the event's appInfo and declares a camera feature; teardown closes everything through
 * LoginFlow. The assertions cover account codes, iddqd test keys, rejected codes and badge-station
 * scans. They check the activity that starts next, the stored login rows, toasts and popups.
 */
package com.velnevio.mydefaultpname.activities.login;

import static com.velnevio.mydefaultpname.activities.login.LoginFlow.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.util.Base64;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;
import com.velnevio.tsmb17.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * The login QR scanner, opened with the login screens' QR button; the camera hands it what it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScannerTest {


	@Before
	public void startServer() throws Exception {
		LoginFlow.server(event -> event.getAsJsonObject("appInfo").addProperty("loginQr", true));
		// Declares the camera system feature on Robolectric's package manager before any activity
		// of the test is launched.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
	}

	@After
	public void stopServer() {
		LoginFlow.closeAll();
	}

	@Test
	public void attendeeCodeLogsInByAccountId() throws Exception {
		LoginScannerActivity scanner = openScanner();
		// The appuser payload is the Base64 of pipe-separated text. The account ID asserted below
		// is 1001, not the 5001 inside the code.
		scan(scanner, "https://www.eventapp.example/app?appuser=" + encode("5001|Ada|Lovelace|x|y|1"));
		// The scanner finishes asynchronously after the login, so the test waits before reading
		// the next started activity.
		SampleEvent.await(scanner::isFinishing);

		assertEquals(HomeActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
		assertTrue(DatabaseHelper.getInstance(scanner).getDao(AppInfo.class).queryForAll().get(0).isLoggedIn());
		assertEquals("1001", DatabaseHelper.getInstance(scanner).getAccountDetailsDao().queryForAll().get(0).getAccountID());
		// The default passed is false, so this passes only if a true value was stored for event
		// 2201.
		assertTrue(EventUtils.getCurrentUserBoolean("showPoster", "2201", false));
	}

	@Test
	public void testKeysLogInTheirTestAccounts() throws Exception {
		LoginScannerActivity scanner = openScanner();
		// The two keys differ only in the second field. With 50 the popup appears and the same
		// scanner takes the next scan; with 51 the login succeeds.
		scan(scanner, "iddqd=" + encode("ETSC|50|PATGC|12|1"));
		assertEquals("The username or password is not correct.", LoginFlow.popup(scanner));

		scan(scanner, "iddqd=" + encode("ETSC|51|PATGC|12|1"));
		SampleEvent.await(scanner::isFinishing);
		assertEquals(HomeActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void otherCodesAreNoLogin() throws Exception {
		// A fresh scanner is opened for each code because a rejected code finishes the activity.
		// The code doubles as the assertion message, so a failure names which one.
		for (String code : new String[] { "iddqd=" + encode("ETSC|99|PATGC|12|1"), "appuser=" + encode("5001|1") }) {
			LoginScannerActivity scanner = openScanner();
			scan(scanner, code);
			assertEquals(code, "This is not a login QR code.", ShadowToast.getTextOfLatestToast());
			assertTrue(code, scanner.isFinishing());
		}
	}

	@Test
	public void badgeStationPrintsTheScannedBadges() throws Exception {
		LoginScannerActivity scanner = openScanner();
		// The first scan puts the scanner in badge-station mode, and the second is read as a
		// badge. The toast comes later, hence the wait.
		scan(scanner, "cadBadgeScanner?badgeStation=1");
		scan(scanner, "A-1001");
		SampleEvent.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Badge A-1001 sent to Registration desk.", ShadowToast.getTextOfLatestToast());
	}

	/** The login form's QR button. */
	private static LoginScannerActivity openScanner() throws InterruptedException {
		// The launcher's leftBtn leads to the login form, a second DelegatedActivity, and its
		// scanQR button starts the scanner. LoginFlow.next returns, as the given type, the
		// activity each one started.
		DelegatedActivity entry = LoginFlow.launch();
		click(entry, R.id.leftBtn);
		DelegatedActivity form = LoginFlow.next(entry, DelegatedActivity.class);
		click(form, R.id.scanQR);
		return LoginFlow.next(form, LoginScannerActivity.class);
	}

	private static void scan(LoginScannerActivity scanner, String text) {
		// Only the text and the format are filled in; the raw bytes and result points are null,
		// since handleResult gets the text directly.
		scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
	}

	private static String encode(String text) {
		// NO_WRAP keeps the encoding on one line, so no newline lands inside the scanned URL or
		// key.
		return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
	}
}
