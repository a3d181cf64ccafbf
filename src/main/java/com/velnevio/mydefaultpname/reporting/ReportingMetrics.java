package com.velnevio.mydefaultpname.reporting;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * The usage counters of an account's event sent with the statistics: the time spent on its
 * screens, its notes and the kept records of presentation views, slide views, annotations and
 * main screen ad clicks.
 */
public class ReportingMetrics {

	private final AccountDetails account;
	private final DatabaseHelper dbHelper;

	public ReportingMetrics(AccountDetails account, DatabaseHelper dbHelper) {
		this.account = account;
		this.dbHelper = dbHelper;
	}

	/**
	 * Keeps the time spent on a screen of the event until the next statistics send it.
	 */
	public static synchronized void addActiveTime(String eventId, long elapsedMillis) {
		String key = "activeMillis" + eventId;
		activeTimes().edit().putLong(key, activeTimes().getLong(key, 0) + elapsedMillis).apply();
	}

	/**
	 * @return the seconds spent on the event's screens since the last statistics, taken for these;
	 *         the milliseconds short of a second are kept for the next
	 */
	public long getActiveSeconds() {
		synchronized (ReportingMetrics.class) {
			String key = "activeMillis" + account.getAppEventID();
			long millis = activeTimes().getLong(key, 0);
			activeTimes().edit().putLong(key, millis % 1000).apply();
			return millis / 1000;
		}
	}

	private static SharedPreferences activeTimes() {
		return EventScribeApplication.getAppContext().getSharedPreferences("ActiveTime", Context.MODE_PRIVATE);
	}

	public long getNumNotes() throws SQLException {
		return dbHelper.getNotesDao().countOf();
	}

	public long getNumPresViews() throws SQLException {
		return count("PresentationViewsData");
	}

	public long getNumSlideViews() throws SQLException {
		return count("SlideViewsData");
	}

	public long getNumAnnotations() throws SQLException {
		return count("AnnotationData");
	}

	public long getNumMainScreenAdClicks() throws SQLException {
		return count("MainScreenAdClickData");
	}

	/**
	 * @return "Tablet" for a device without telephony, else "Phone"
	 */
	public String getDeviceType() {
		TelephonyManager telMgr = (TelephonyManager) EventScribeApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		return telMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ? "Tablet" : "Phone";
	}

	private long count(String dataType) throws SQLException {
		return dbHelper.getDao(ReportingData.class).queryBuilder().where().eq("appEventID", account.getAppEventID())
				.and().eq("dataType", dataType).countOf();
	}
}
