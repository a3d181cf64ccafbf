package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.network.DownloadManager;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.settings.SettingsManager;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The sample event as a logged-in attendee has it: its app row and account, and the data
 * of the given download types from the stand-in server (which must run).
 */
public final class SampleEvent {

	/**
	 * Static helpers only.
	 */
	private SampleEvent() {
	}

	/**
	 * The order matters: the event ids, the logged-in app row and the account are stored, and the
	 * account is set on the application, before the conference is looked up for the downloads.
	 * Type 8 is started first and its result is not checked. Each requested type must start or the
	 * assertion fails.
	 */
	public static Conference load(String accountJson, int... types) throws Exception {
		EventUtils.saveLoadedIds("2201", "77");
		DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		Gson gson = new Gson();
		db.getDao(AppInfo.class).create(gson.fromJson("{\"eventID\": \"2201\", \"clientID\": \"77\", \"loggedIn\": true}", AppInfo.class));
		AccountDetails account = gson.fromJson(accountJson, AccountDetails.class);
		db.getAccountDetailsDao().create(account);
		EventScribeApplication.setAccountDetails(account);
		DownloadManager downloads = new DownloadManager(Conference.getConference("2201"));
		downloads.start(8);
		for (int type : types) {
			assertTrue(downloads.start(type));
		}
		return Conference.getConference("2201");
	}

	public static Conference load(int... types) throws Exception {
		// A plain attendee account of event 2201.
		return load("{\"accountID\": \"1001\", \"appEventID\": \"2201\", \"appClientID\": \"77\", \"role\": \"Attendee\"}", types);
	}

	/** The Wi-Fi download choice as a user who made it before has it (WifiRequiredActivity). */
	public static void downloadChoice(boolean wifiOnly) {
		SettingsInfo settings = new SettingsInfo();
		settings.setWifiOnly(wifiOnly);
		settings.setWifiDownloadSet(true);
		new SettingsManager(RuntimeEnvironment.getApplication()).save(settings);
	}

	/** Runs the main looper until the condition holds (10 s at most), asking it once a turn. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// The first check comes before any waiting, so a condition that already holds returns at
		// once.
		boolean done = condition.getAsBoolean();
		// 500 turns of 20 ms give at most 10 s of sleep, plus the idling time.
		for (int i = 0; i < 500 && !done; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			done = condition.getAsBoolean();
		}
		assertTrue("waited for the screen", done);
	}

	/** Waits for the list's rows and lays them out. */
	public static RecyclerView rows(RecyclerView list) throws InterruptedException {
		await(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
		// Without an exact measure and layout the RecyclerView has no child rows; 480 by 2000 px
		// leaves room for many.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list;
	}

	/** The title (R.id.row_title_tv) of the list's row at the position. */
	public static String title(RecyclerView list, int position) {
		// A fresh holder is created and bound, so the position need not be laid out, and any view
		// type works.
		RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
		list.getAdapter().bindViewHolder(row, position);
		return ((TextView) row.itemView.findViewById(R.id.row_title_tv)).getText().toString();
	}
}
