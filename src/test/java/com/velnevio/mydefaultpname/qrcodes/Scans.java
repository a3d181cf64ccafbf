package com.velnevio.mydefaultpname.qrcodes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.network.DownloadManager;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import eventserver.EventServer;

/**
 * The sample event loaded with its app users and tasks, logged in as account 1001; scans as the camera hands them.
 */
final class Scans {

	private Scans() {
	}

	static Conference loadEvent() throws Exception {
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDao(AppInfo.class)
				.create(new Gson().fromJson("{\"eventID\": \"2201\", \"clientID\": \"77\", \"loggedIn\": true}", AppInfo.class));
		EventUtils.saveLoadedIds("2201", "77");
		EventScribeApplication.setAccountDetails(new Gson().fromJson(
				"{\"accountID\": \"1001\", \"appEventID\": \"2201\", \"appClientID\": \"77\"}", AccountDetails.class));
		Conference event = Conference.getConference("2201");
		DownloadManager downloads = new DownloadManager(event);
		downloads.start(3);
		downloads.start(17);
		return event;
	}

	static Result code(String text) {
		return new Result(text, null, null, BarcodeFormat.QR_CODE);
	}

	/**
	 * Runs the main thread until the condition holds (the server answers on another thread).
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static EventServer startServer() throws Exception {
		return EventServer.start(8089, "stubs/sample-event.json");
	}
}
