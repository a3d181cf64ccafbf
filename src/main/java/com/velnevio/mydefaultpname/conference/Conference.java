/*
 * Gathers an event's stored account, configuration and app rows plus the settings into one holder
 * whose fields never change. getConference looks up each row by event id: the app row under the
 * column eventID, the other two under appEventID. The id getters fall back across whichever rows
 * were found, and the date check relies only on the configuration row.
 */
package com.velnevio.mydefaultpname.conference;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * The current event: its account, configuration, app row and settings; each may be null.
 */
public class Conference {

	private final AccountDetails account;
	private final ConfigInfo config;
	private final AppInfo app;
	private final SettingsInfo settings;

	public Conference(AccountDetails account, ConfigInfo config, AppInfo app, SettingsInfo settings) {
		this.account = account;
		this.config = config;
		this.app = app;
		this.settings = settings;
	}

	/**
	 * Loads the stored rows of the event.
	 *
	 * @return the event, or null when none of its rows is stored
	 */
	public static Conference getConference(String eventId) {
		Context context = EventScribeApplication.getAppContext();
		DatabaseHelper db = DatabaseHelper.getInstance(context);
		try {
			QueryParams byEvent = new QueryParams();
			// The same params filter both the account and the configuration tables, because the
			// two share the appEventID column name.
			byEvent.put("appEventID", eventId);
			AccountDetails account = byEvent.applyTo(db.getAccountDetailsDao().queryBuilder()).queryForFirst();
			ConfigInfo config = byEvent.applyTo(db.getConfigInfoDao().queryBuilder()).queryForFirst();
			QueryParams byApp = new QueryParams();
			byApp.put("eventID", eventId);
			AppInfo app = byApp.applyTo(db.getDao(AppInfo.class).queryBuilder()).queryForFirst();
			// A Conference is built when at least one of the three rows exists, so callers must
			// still null-check each getter; the settings play no part in this test.
			if (account == null && config == null && app == null) {
				return null;
			}
			return new Conference(account, config, app, ComparisonUtils.loadSettingsInfo(context));
		} catch (SQLException e) {
			Timber.e(e);
			return null;
		}
	}

	/**
	 * The app row wins, then the account, then the configuration; the result is null only when all
	 * three are missing, and getClientId follows the same order.
	 */
	public String getEventId() {
		if (app != null) {
			return app.getEventID();
		}
		if (account != null) {
			return account.getAppEventID();
		}
		return config == null ? null : config.getAppEventID();
	}

	public String getClientId() {
		if (app != null) {
			return app.getClientID();
		}
		if (account != null) {
			return account.getAppClientID();
		}
		return config == null ? null : config.getAppClientID();
	}

	public AccountDetails getAccount() {
		return account;
	}

	public ConfigInfo getConfig() {
		return config;
	}

	public AppInfo getApp() {
		return app;
	}

	public SettingsInfo getSettings() {
		return settings;
	}

	/**
	 * @param inclusive whether the event's last day counts
	 * @return true while the event runs: today is between its first and last day
	 */
	public boolean isCurrentlyGoingOn(boolean inclusive) {
		// Without a configuration or a start day, the event never counts as running.
		if (config == null || !EventUtils.hasText(config.getEventStartDate())) {
			return false;
		}
		// Dates are compared as text: with zero-padded yyyy-MM-dd fields, text order matches
		// calendar order, and the US locale keeps the digits ASCII.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		// On the last day itself toEnd is 0, which counts only when inclusive is true; the next
		// day gives a positive value and ends the run.
		int toEnd = today.compareTo(config.getEventEndDate());
		return today.compareTo(config.getEventStartDate()) >= 0 && (inclusive ? toEnd <= 0 : toEnd < 0);
	}
}
