/*
 * Reports usage to the event server in two requests per handled intent: a GET carrying aggregate
 * counters read through ReportingMetrics, then a POST of the still-unreported per-item records
 * from ReportingDataStore as JSON. onHandleIntent resolves the conference and account from the
 * eventId extra and runs both senders only when the conference has a config whose killTraffic flag
 * is off. The conference and account fields are set there and read by both senders, so the senders
 * must only run after that assignment. Each sender catches its own exceptions, so a failed stats
 * push does not stop the metrics push.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.ReportingDataStore;
import com.velnevio.mydefaultpname.reporting.ReportingMetrics;
import com.velnevio.mydefaultpname.reporting.payload.MetricsPayloadBuilder;
import com.velnevio.mydefaultpname.reporting.ReportingItem;
import com.velnevio.mydefaultpname.utils.HttpRequests;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Analytics extends BaseIntentService {

	private Conference conference;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public Analytics() {
		super("Analytics");
	}

	DatabaseHelper dbHelper = null;
	/**
	 * Stays -1 until sendStats reads the real count from the metrics object.
	 */
	long activeSeconds = -1;

	AccountDetails account = null;
	private ReportingMetrics metrics = null;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {
			// Send order matters only loosely: sendStats creates the dbHelper and metrics fields,
			// while sendMetrics reads its records through its own ReportingDataStore.
			String eventId = intent.getStringExtra("eventId");
			conference = Conference.getConference(eventId);
			account = conference.getAccount();

			if (account != null && conference != null
					&& conference.getConfig() != null
					&& !conference.getConfig().killTraffic()) {

				sendStats();
				sendMetrics();
			}
		} catch (Exception e) {
		}
	}

	private void sendStats() {
		dbHelper = DatabaseHelper.getInstance(this);
		metrics = new ReportingMetrics(account, dbHelper);

		try {
			activeSeconds = metrics.getActiveSeconds();

			// The server URL comes from the conference's app, so each event reports to its own
			// host under the same path.
			final StringBuilder urlSb = new StringBuilder(String.format(
					"%s/app/stats/StatsPush.asp", conference.getApp()
							.getServerUrl()));

			// Counters go out as raw query parameters in a fixed order; numSlideDownloads is
			// always sent as -1, and the OS name is always "Android".
			urlSb.append("?").append("clientID=")
					.append(account.getAccountClientID())
					.append("&eventID=").append(account.getAccountEventID())
					.append("&accountKey=").append(account.getAccountKey())
					.append("&numActiveSeconds=")
					.append(activeSeconds).append("&osVer=")
					.append(Build.VERSION.RELEASE).append("&numNotes=")
					.append(metrics.getNumNotes()).append("&os=")
					.append("Android").append("&numSlideDownloads=")
					.append(-1).append("&numPresViews=")
					.append(metrics.getNumPresViews()).append("&numSlideViews=")
					.append(metrics.getNumSlideViews()).append("&deviceType=")
					.append(metrics.getDeviceType()).append("&manufacturer=")
					.append(Build.MANUFACTURER)
					.append("&numAnnotations=").append(metrics.getNumAnnotations())
					.append("&numMainScreenAdClicks=").append(metrics.getNumMainScreenAdClicks());

			OkHttpClient client = EventScribeApplication.getOkHttpClient();
			Request.Builder builder = new Request.Builder()
					.url(urlSb.toString());
			Request request = builder.build();
			Call call = client.newCall(request);

			// Runs synchronously on the service's worker thread; the body is read and discarded,
			// so only reaching the server matters here.
			call.execute().body().string();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void sendMetrics() {
		try {
			ReportingDataStore rds = new ReportingDataStore(getApplicationContext());
			// Only rows not yet flagged as reported for this app event are fetched, so each
			// successful send shrinks the next batch.
			List<ReportingData> allData = rds.findUnreported(account.getAppEventID());

			Gson gson = new Gson();

			final String METRICS_PARAM = "data=";

			TelephonyManager telMgr = (TelephonyManager) EventScribeApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
			String phoneType = "Phone";
			// A device with no telephony radio is labelled "Tablet", any other phone type is
			// labelled "Phone".
			if (telMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
				phoneType = "Tablet";
			}

			if (account.getAccountID() == null || account.getAccountID().isEmpty()) {
				// A missing or empty account ID is replaced by "0" on the shared account object
				// itself, so later reads of the same account see "0" too.
				account.setAccountID("0");
			}

			MetricsPayloadBuilder data = new MetricsPayloadBuilder();
			data.setAccountId(account.getAccountID());
			data.setClientId(account.getAppClientID());
			data.setDeviceType(phoneType);
			data.setOs("Android");
			data.setEventId(account.getAppEventID());

			List<ReportingItem> items = new ArrayList<ReportingItem>(allData.size());
			for (int i = 0; i < allData.size(); i++) {
				ReportingData currItem = allData.get(i);
				if (!currItem.isReported()) {
					// Any type other than "ItemTapped" is sent as "View".
					String dataType = "ItemTapped".equals(currItem.getDataType()) ? "Tap" : "View";
					long itemId;
					// The data ID must begin with a whole number: "42" yields item 42, while "abc"
					// makes the row get skipped. Extra data goes through String.valueOf, so null
					// becomes "null", which has no number and is sent as 0.
					Scanner scan = new Scanner(currItem.getDataId());
					if(scan.hasNextLong()) {
						itemId = scan.nextLong();
						Scanner extra = new Scanner(String.valueOf(currItem.getExtraData()));
						items.add(new ReportingItem(itemId, extra.hasNextLong() ? extra.nextLong() : 0, dataType));
					}

				}
			}

			// Don't try to send the request if there is no data
			if (items.size() > 0) {
				data.setItems(items);
				String json = gson.toJson(data.build());
				// The POST body is the form-style prefix "data=" followed by the raw JSON text.
				json = METRICS_PARAM + json;

				String serverUrl = conference.getApp().getServerUrl();
				final String METRICS_URL = String.format("%s/app/metrics/getMertrics2016-02android.asp", serverUrl, "c6054140d");

				String response = HttpRequests.post(METRICS_URL, json);
				// Rows are flagged only when the reply has text containing the expected marker
				// word. Every fetched row is then flagged, including rows skipped above for a
				// non-numeric ID, so those are never fetched again.
				if (EventUtils.hasText(response) && response.contains("Thornquist")) {
					for (int i = 0; i < allData.size(); i++) {
						ReportingData rd = allData.get(i);
						rd.setReported("1");
						rds.update(rd);
					}
				}
			}

		} catch (Exception e) {
			Log.d("sendMetrics", String.valueOf(e));
		}
	}
}
