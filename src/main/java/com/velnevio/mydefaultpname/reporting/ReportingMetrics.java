package com.velnevio.mydefaultpname.reporting;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * The usage counters of an account's event sent with the statistics: its notes and the
 * kept records of presentation views, slide views, annotations and main screen ad clicks.
 */
public class ReportingMetrics {

	private final AccountDetails account;
	private final DatabaseHelper dbHelper;

	public ReportingMetrics(AccountDetails account, DatabaseHelper dbHelper) {
		this.account = account;
		this.dbHelper = dbHelper;
	}

	/**
	 * @return -1: the time spent in the app is not measured on the device
	 */
	public long getActiveSeconds() {
		return -1;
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
