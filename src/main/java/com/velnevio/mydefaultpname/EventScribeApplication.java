package com.velnevio.mydefaultpname;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.core.di.DaggerLeadComponent;
import com.velnevio.mydefaultpname.core.di.LeadComponent;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;

import java.sql.SQLException;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * The application: holds the shared HTTP client and the account of the loaded event,
 * and initialises WorkManager on demand.
 */
public class EventScribeApplication extends Application implements Configuration.Provider, HasAndroidInjector {

	/**
	 * Set in onCreate; the static getters below return null before it runs.
	 */
	private static EventScribeApplication instance;
	private static OkHttpClient httpClient;
	/**
	 * A cache of the account, shared by all screens: null means not read yet, or no stored row.
	 */
	private static AccountDetails accountDetails;
	private LeadComponent leadComponent;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		httpClient = new OkHttpClient();
	}

	public static EventScribeApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static OkHttpClient getOkHttpClient() {
		return httpClient;
	}

	/**
	 * The account of the loaded event: the one set at the last login, else the
	 * stored row of the event in prefs loadedEventID / loadedClientID.
	 */
	public static AccountDetails getAccountDetails() {
		// While nothing is cached, each call queries again, so a row stored later is picked up on
		// the next call.
		if (accountDetails == null) {
			try {
				accountDetails = QueryParams.forEvent("appClientID", EventUtils.getCurrentUserString("loadedClientID"),
						"appEventID", EventUtils.getCurrentUserString("loadedEventID"))
						.applyTo(DatabaseHelper.getInstance(instance).getAccountDetailsDao().queryBuilder()).queryForFirst();
			} catch (SQLException e) {
				// A failed query is logged and leaves the cache null; callers get null.
				Timber.e(e);
			}
		}
		return accountDetails;
	}

	/**
	 * @return the id of the loaded event's account, or "" before a login
	 */
	public static String getAccountId() {
		AccountDetails account = getAccountDetails();
		// Gives an empty string, never null, when there is no account.
		return account == null ? "" : account.getAccountID();
	}

	public static void setAccountDetails(AccountDetails account) {
		// Replaces the cached account; null makes the next getAccountDetails read the stored row
		// again.
		accountDetails = account;
	}

	/**
	 * @return the app row of the loaded event (prefs loadedEventID / loadedClientID), or null
	 */
	public static AppInfo getAppInfo() {
		try {
			// Not cached: every call queries. This table's columns are clientID and eventID, not
			// the appClientID and appEventID of the account and configuration tables.
			return QueryParams.forEvent("clientID", EventUtils.getCurrentUserString("loadedClientID"),
					"eventID", EventUtils.getCurrentUserString("loadedEventID"))
					.applyTo(DatabaseHelper.getInstance(instance).getDao(AppInfo.class).queryBuilder()).queryForFirst();
		} catch (SQLException e) {
			Timber.e(e);
			return null;
		}
	}

	/**
	 * @return the configuration row of the loaded event, or null
	 */
	public static ConfigInfo getConfigInfo() {
		try {
			return QueryParams.forEvent("appClientID", EventUtils.getCurrentUserString("loadedClientID"),
					"appEventID", EventUtils.getCurrentUserString("loadedEventID"))
					.applyTo(DatabaseHelper.getInstance(instance).getConfigInfoDao().queryBuilder()).queryForFirst();
		} catch (SQLException e) {
			Timber.e(e);
			return null;
		}
	}

	/**
	 * @return the user's app settings
	 */
	public static SettingsInfo getAppSettings() {
		return ComparisonUtils.loadSettingsInfo(instance);
	}

	/**
	 * @return the event's settings in the configuration row of the loaded event, or the default settings without one
	 */
	public static EventJson getEventJson() {
		ConfigInfo config = getConfigInfo();
		return config == null ? new EventJson() : config.getEventJson();
	}

	/**
	 * @return the lead retrieval graph, made on first use
	 */
	public synchronized LeadComponent getLeadComponent() {
		// Synchronized, so two threads never build two graphs.
		if (leadComponent == null) {
			leadComponent = DaggerLeadComponent.factory().create(this);
		}
		return leadComponent;
	}

	@Override
	public Configuration getWorkManagerConfiguration() {
		// WorkManager's default settings; this app adds nothing of its own.
		return new Configuration.Builder().build();
	}

	/**
	 * Fills the injected members of the screens that have them (their lead view-model factory).
	 */
	@Override
	public AndroidInjector<Object> androidInjector() {
		// Other targets get nothing injected.
		return target -> {
			if (target instanceof LeadEditActivity) {
				getLeadComponent().inject((LeadEditActivity) target);
			} else if (target instanceof WebviewActivity) {
				getLeadComponent().inject((WebviewActivity) target);
			}
		};
	}
}
