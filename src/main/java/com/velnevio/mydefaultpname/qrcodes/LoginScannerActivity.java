/*
 * Scans QR codes and turns each result into one of three actions: a login, a switch into or out of
 * a kiosk badge mode, or a badge print request to a remote kiosk service. For logins, handleResult
 * parses the scanned text into loginParam and username, and startLogin runs a LoginTask. The task
 * locks the orientation and shows a cancelable progress dialog, posts a login form in the
 * background, and on success stores account and app state before opening the home screen. The
 * dialog's cancel listener and onStop both cancel the task and undo the orientation lock.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountLoginCallback;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.BannerFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.navigation.NavigationHelper;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppDataLoader;
import com.velnevio.mydefaultpname.janus.JanusUploader;
import com.velnevio.mydefaultpname.janus.JanusMessage;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.network.NetworkClient;
import com.velnevio.mydefaultpname.qrcodes.printBadge.KioskBadgeResponse;
import com.velnevio.mydefaultpname.qrcodes.printBadge.KioskRest;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.mydefaultpname.rest.RetrofitFactory;
import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.tsmb17.R;
import com.google.zxing.BarcodeFormat;

import java.sql.SQLException;
import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.FormBody;
import timber.log.Timber;

public class LoginScannerActivity extends BaseActivity implements
		ZXingScannerView.ResultHandler {

	private ProgressDialog progressDialog = null;
	private ZXingScannerView scannerView;
	/**
	 * Holds the orientation requested before lockOrientation ran; unlockOrientation restores this
	 * value.
	 */
	private int savedOrientation;

	/**
	 * Package-visible so LoginCancelListener can cancel it. It is never reset to null, so after
	 * any login has started, every later onStop runs the cancel and cleanup steps.
	 */
	LoginTask loginTask = null;

	/**
	 * A login form field written as "name=value". doInBackground splits it on "=", so only the
	 * text between the first and second "=" is sent as the value.
	 */
	private String loginParam;
	/**
	 * An optional extra form field in the same form. Attendee logins leave it empty; an empty
	 * string splits into one part, so no field is sent.
	 */
	private String username = "";

	// Badge properties
	private int badgeMode = 0;
	/**
	 * Changes together with badgeMode (0 off, 1 on). A badge print needs this flag to be true and
	 * a station other than "-1", which marks "no station".
	 */
	private Boolean badgeModeActive = false;
	private String badgeStation = "-1";

	/**
	 * Cleared by attendee codes that end in "&np=1". onLoginSuccess saves the value per event and,
	 * when it is false, marks posters as downloaded.
	 */
	private boolean showPoster = true;

	@Override
	protected void setupBanners() {
		setBanner(new BannerFactory(getAppInfo(), getAccountDetails(), imageLoader, getDisplayOptions())
				.create("Home"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrscan);

		// Configure the scanner
		scannerView = (ZXingScannerView) findViewById(R.id.scanner_view);
		scannerView.setFormats(
				Arrays.asList(BarcodeFormat.QR_CODE));

		String titleExtra = getIntent().getStringExtra("titleExtra");
		if (titleExtra != null) {
			((TextView) findViewById(R.id.status_view)).setText(titleExtra);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		scannerView.stopCamera();
		// Clears the handler after stopping the camera, so no scan result is delivered while the
		// activity is paused.
		scannerView.setResultHandler(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		scannerView.setResultHandler(this);
		// Badge mode restarts on camera id 1 and normal mode on the default camera, so the chosen
		// camera is kept across pause and resume.
		if (badgeMode == 1) {
			scannerView.startCamera(1);
		} else {
			scannerView.startCamera();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (loginTask != null) {
			loginTask.cancel(true);
			// The cancelled task skips onPostExecute: release its dialog and orientation here
			hideProgress(this);
			unlockOrientation(this);
		}
	}

	@Override
	public void handleResult(
			com.google.zxing.Result rawResult) {
		final String contents = rawResult.getText();
		Timber.d("handleResult");
		Timber.d("contents = " + contents);
		// Decide between a test-account login, badge mode, a badge print or an attendee login

		if (contents.startsWith("iddqd=")) {
			// The number 6 is the length of "iddqd=", so the key is everything after its last
			// occurrence. The decoded key must equal one of three exact strings to start a login;
			// any other key shows an error and closes the screen.
			String iddqdkey = contents.substring(contents.lastIndexOf("iddqd=") + 6);
			iddqdkey = ComparisonUtils.decode(iddqdkey);
			if ("ETSC|51|PATGC|12|1".equals(iddqdkey)) {
				loginParam = "password=PLACEHOLDER_PASSWORD_1";
				username = "Username=tester.one@company.example";
				startLogin();
			} else if ("ETSC|50|PATGC|12|1".equals(iddqdkey)) {
				loginParam = "password=PLACEHOLDER_PASSWORD_2";
				username = "Username=tester.two@company.example";
				startLogin();
			} else if ("ETSC|52|PATGC|12|1".equals(iddqdkey)) {
				loginParam = "password=PLACEHOLDER_PASSWORD_3";
				username = "Username=tester.three@company.example";
				startLogin();
			} else {
				EventUtils.showToast(this,
						getString(R.string.unrecognized_login_qr));
				finish();
			}
		} else if (contents.startsWith("cadBadgeScanner")
				&& contents.contains("badgeStation=")) {

			String station = "-1";

			if (contents.contains("badgeStation=")) {
				// The number 13 is the length of "badgeStation=", so the station is the rest of
				// the text after its last occurrence. For example,
				// "cadBadgeScanner?badgeStation=4" gives "4". If nothing follows, the station
				// stays "-1".
				int stationPosition = contents.lastIndexOf("badgeStation=") + 13;
				if (stationPosition < contents.length()) {
					station = contents.substring(stationPosition);
				}
			}

			badgeStation = station;

			// Each station code toggles badge mode. The handler is set again before the camera
			// restarts, so the next scan still reaches this activity.
			if (badgeMode == 0) {
				// Enter badge mode
				scannerView.stopCamera();
				scannerView.setResultHandler(this);
				scannerView.startCamera(1);

				badgeMode = 1;
				badgeModeActive = true;

			} else if (badgeMode == 1) {
				// Leave badge mode
				scannerView.stopCamera();
				scannerView.setResultHandler(this);
				scannerView.startCamera(0);

				badgeMode = 0;
				badgeModeActive = false;
				badgeStation = "-1";
			}

		} else if (badgeModeActive && !badgeStation.equals("-1")) {
			// Print the scanned barcode.

			String badge = Base64.encodeToString(contents.getBytes(), Base64.DEFAULT).replaceAll("\n", "");

			// Base64.DEFAULT breaks its output into lines, so the newlines were removed above to
			// send the scanned text as one unbroken value.
			String station = String.valueOf(badgeStation);

			String clientId = EventScribeApplication.getAppInfo().getClientID();
			String eventId = EventScribeApplication.getAppInfo().getEventID();

			// Sends the print request asynchronously. The callback only shows toasts: the server
			// message for a 200 response that has a body, and a connection message on failure.
			// Other status codes show nothing.
			RetrofitFactory
					.getClient("https://www.eventapp.example")
					.create(KioskRest.class)
					.getKioskBadgingPrint(eventId, clientId, station, badge)
					.enqueue(new Callback<KioskBadgeResponse>() {
						@Override
						public void onFailure(Call<KioskBadgeResponse> call,
								Throwable throwable) {
							throwable.printStackTrace();
							EventUtils.showToast(LoginScannerActivity.this, getString(R.string.no_internet_connection));
						}

						@Override
						public void onResponse(Call<KioskBadgeResponse> call,
								Response<KioskBadgeResponse> response) {

							if (response.code() == 200 && response.body() != null) {
								EventUtils.showToast(LoginScannerActivity.this,
										response.body().getMessage());
							}
						}
					});

			// Scanning restarts on camera id 1 straight away, without waiting for the print
			// response, so the next badge can be scanned while the request runs.
			scannerView.setResultHandler(this);
			scannerView.startCamera(1);

		} else if (!contents.contains("appuser=")) {
			// Text that is not a test key, a station code or a badge-mode scan must contain
			// "appuser=" to count as a login; otherwise the screen closes with an error.
			EventUtils.showToast(this, getString(R.string.unrecognized_login_qr));
			finish();
		} else {
			// When "&np=1" appears after the last "appuser=", the payload is the text between them
			// and posters are turned off. For example, "x?appuser=ABC&np=1" gives "ABC". If
			// "&np=1" is absent, lastIndexOf returns -1, which is always smaller, so the else
			// branch runs and the payload runs to the end of the text.
			if (contents.lastIndexOf("&np=1") > contents.lastIndexOf("appuser=")) {
				String userinput = contents.substring(contents.lastIndexOf("appuser=") + 8, contents.lastIndexOf("&np=1"));
				String decoded = ComparisonUtils.decode(userinput);
				showPoster = false;

				String[] parts = decoded.split("\\|");
				// The decoded payload needs exactly six '|'-separated fields with the last one
				// equal to "1"; the first field becomes the "aid" login value.
				if (parts.length == 6 && parts[5].equals("1")) {
					loginParam = "aid=" + parts[0];
					startLogin();
				} else {
					EventUtils.showToast(this, getString(R.string.unrecognized_login_qr));
					finish();
				}
			} else {
				String userinput = contents.substring(contents.lastIndexOf("appuser=") + 8);
				String decoded = ComparisonUtils.decode(userinput);
				showPoster = true;

				String[] parts = decoded.split("\\|");
				if (parts.length == 6 && parts[5].equals("1")) {
					loginParam = "aid=" + parts[0];
					startLogin();
				} else {
					EventUtils.showToast(this, getString(R.string.unrecognized_login_qr));
					finish();
				}
			}
		}
	}

	/**
	 * Creates a new task for every login, because an AsyncTask instance can be executed only once.
	 */
	private void startLogin() {
		loginTask = new LoginTask();
		loginTask.execute();
	}

	/**
	 * Returns null on success, or otherwise the message to show. onPreExecute and onPostExecute
	 * run on the main thread, and the form post runs in doInBackground.
	 */
	class LoginTask extends AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {
			lockOrientation(LoginScannerActivity.this);
			showProgress(LoginScannerActivity.this);
		}

		@Override
		protected String doInBackground(Void... params) {
			if (NetworkUtils.isConnected(EventScribeApplication.getAppContext())) {
				// This is the default result. It is replaced only when the callback supplies
				// account details.
				String errorMsg = "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";

				AccountLoginCallback callback = new AccountLoginCallback(
						LoginScannerActivity.this,
						LoginScannerActivity.this.getConference());
				NetworkClient networkClient = new NetworkClient(
						LoginScannerActivity.this, LoginScannerActivity.this
								.getConference());
				String separator = "=";

				String[] loginPair = loginParam.split(separator);
				String[] usernamePair = username.split(separator);

				FormBody.Builder builder = new FormBody.Builder();
				// The form always carries the login pair plus the event and client IDs. The
				// username pair is added only when it splits into exactly two parts.
				builder.add(loginPair[0], loginPair[1]);
				builder.add("eventID", LoginScannerActivity.this.getAppInfo()
						.getEventID());
				builder.add("clientID", LoginScannerActivity.this.getAppInfo()
						.getClientID());
				if (usernamePair.length == 2) {
					builder.add(usernamePair[0], usernamePair[1]);
				}
				FormBody body = builder.build();

				// The callback's account details and error message are read right after this call
				// returns. Any exception returns the connection message instead.
				try {
					networkClient.post(LoginScannerActivity.this.getAppInfo()
							.getLaunchpadUrl(), body, callback);
				} catch (Exception e) {
					e.printStackTrace();
					return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";
				}

				// Success requires account details and no error message. If the details are null,
				// the default connection message is returned even when the callback holds an
				// error. onLoginSuccess runs here on the background thread.
				if (callback.getAccountDetails() != null) {
					if (callback.getErrorMessage() == null) {
						onLoginSuccess(callback.getAccountDetails());
						errorMsg = null;
					} else {
						errorMsg = callback.getErrorMessage();
					}
				}
				return errorMsg;

			} else {
				return "Internet Connection is down.  Please check internet and try again later.";
			}
		}

		@Override
		protected void onPostExecute(String result) {

			// A cancelled task does nothing here. On success, the home screen opens and this
			// screen closes; on failure, the message is shown in a popup.
			if (!isCancelled()) {
				hideProgress(LoginScannerActivity.this);
				unlockOrientation(LoginScannerActivity.this);

				if (result == null) {
					Activity activity = LoginScannerActivity.this;
					Intent i = NavigationHelper.getInstance().getHomeIntent(activity);
					startActivity(i);
					activity.finish();
				} else {
					EventUtils.startPopup(LoginScannerActivity.this, null,
							result);
				}
			}

		}
	}

	/**
	 * Saves the showPoster flag for the current user and event, then updates the account and app
	 * info. A failed account update is only logged. A failed AppInfo update calls onDatabaseError,
	 * but the Janus steps below still run.
	 */
	private void onLoginSuccess(AccountDetails accountDetails) {

		String eventId = accountDetails.getAppEventID();

		EventUtils.putCurrentUserBoolean("showPoster", this.showPoster, eventId);

		if (!this.showPoster) {
			accountDetails.setPostersDownloaded(true);
			try {
				this.dbHelper.getAccountDetailsDao().update(accountDetails);
			} catch (SQLException e) {
				Timber.e(e);
			}
		}

		EventScribeApplication.setAccountDetails(accountDetails);

		AppInfo appInfo = getAppInfo();
		appInfo.setLoggedIn(true);
		
		EventUtils.saveLoadedIds(appInfo.getEventID(), appInfo.getClientID());

		try {
			this.dbHelper.getDao(AppInfo.class).update(appInfo);
		} catch (SQLException e) {
			onDatabaseError();
		}

		// Queue a Janus message for the current event.
		BaseDao<JanusMessage, String> janusUploadManager = new JanusUploader(getApplicationContext());
		BaseDao<JanusAppData, String> janusAppDataManager = new JanusAppDataLoader(getApplicationContext());
		QueryParams janusAppQp = new QueryParams();
		janusAppQp.put("appEventID", appInfo.getEventID());
		// A Janus message is saved only when app data exists for this event, and it takes that
		// data's event id.
		JanusAppData janusAppData = janusAppDataManager.findFirst(janusAppQp);
		JanusMessage janusMessage = new JanusMessage();
		if(janusAppData != null){
			janusMessage.setEventId(janusAppData.getEventId());
			janusUploadManager.save(janusMessage);
		}
	}

	/**
	 * Saves the current orientation and locks the screen's rotation while logging in.
	 */
	static void lockOrientation(LoginScannerActivity activity) {
		activity.savedOrientation = activity
				.getRequestedOrientation();
		// Holds the current rotation until unlockOrientation applies the saved value again.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}

	static void unlockOrientation(LoginScannerActivity activity) {
		activity.setRequestedOrientation(activity.savedOrientation);
	}

	/**
	 * Builds the dialog on first use and reuses it afterwards. Cancelling it, for example with
	 * Back, runs LoginCancelListener.
	 */
	static void showProgress(LoginScannerActivity activity) {
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity
					.getString(R.string.connecting_prompt));
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setCancelable(true);
			activity.progressDialog
					.setOnCancelListener(new LoginCancelListener(activity));
		}

		activity.progressDialog.show();
	}

	static void hideProgress(LoginScannerActivity activity) {
		// Dismisses the dialog only if it exists and is showing, so a call from onStop when no
		// dialog was shown has no effect.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
