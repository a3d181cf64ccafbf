/*
 * Base delegate that an activity forwards its lifecycle calls to. In onCreate it registers itself
 * on the default EventBus and enqueues an internet-check work request. It times how long the
 * screen stays resumed and reports that time to a foreground service on pause. App, config,
 * account and settings records are loaded lazily for the client and event IDs stored for the
 * current user, cached in fields and combined into one Conference. Subclasses supply
 * onRefreshRequested and onDataUpdated, which run on the UI thread when download or no-internet
 * events arrive.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.events.JanusDownloadEvent;
import com.velnevio.mydefaultpname.events.NoInternetEvent;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.navigation.NavigationHelper;
import com.velnevio.mydefaultpname.service.CheckInternetWorkService;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;
import com.velnevio.tsmb17.R;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

import java.sql.SQLException;

public abstract class BaseActivityDelegate implements ActivityDelegate {
	/**
	 * Simple name of the concrete subclass, sent with the screen time in onPause so the report
	 * names the actual screen.
	 */
	protected final String className = getClass().getSimpleName();
	/**
	 * Set in onResume; onPause subtracts it from the current elapsed time, e.g. resumed at 10000
	 * and paused at 25000 reports 15000 ms.
	 */
	protected long startTime;
	protected Activity activity = null;
	/**
	 * When a subclass sets this, onResume loads a banner image into R.id.banner.
	 */
	protected boolean hasBanner = false;
	protected ImageLoader imageLoader = ImageLoaderFactory.createImageLoader(0);

	private AppInfo appInfo = null;
	private Conference conference = null;
	private SettingsInfo settingsInfo = null;
	private AccountDetails accountDetails = null;
	private DatabaseHelper dbHelper = null;
	private ConfigInfo configInfo = null;

	public BaseActivityDelegate(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPause() {
		if (getConference() != null) {

			// Elapsed realtime is monotonic, so the duration is not thrown off by wall-clock
			// changes while the screen is open.
			Intent dataCollector = NavigationHelper.getInstance().getIntentToCreateStatActivityForFragment(activity, getConference(), className, SystemClock.elapsedRealtime() - startTime);
			ContextCompat.startForegroundService(activity, dataCollector);
		}
	}

	@Override
	public void onResume() {
		if (hasBanner) {
			AppInfo ai = getAppInfo();
			// Runs on every resume, so after a rotation the banner matching the new orientation is
			// loaded.
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				imageLoader.load((ImageView) activity.findViewById(R.id.banner), ai.getLandBanner());
			} else {
				imageLoader.load((ImageView) activity.findViewById(R.id.banner), ai.getPortBanner());
			}
		}
		startTime = SystemClock.elapsedRealtime();
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		// Registration is what lets the @Subscribe methods below receive posted events.
		EventBus.getDefault().register(this);
		startCheckInternet();
	}

	protected void startCheckInternet() {
		OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CheckInternetWorkService.class)
				.build();
		// The fixed unique name with REPLACE cancels any pending or running check, so repeated
		// onCreate calls or refresh clicks leave only the newest request.
		WorkManagerImpl.getInstance(activity)
				.enqueueUniqueWork("CheckInternet",
						ExistingWorkPolicy.REPLACE, request);
	}

	@Override
	public void onStop() {
	}

	public void onDestroy() {
		activity = null;
	}

	public void showDatabaseError() {
		// Toast and finish must run on the UI thread, so this can be called from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "Error accessing database.", Toast.LENGTH_LONG).show();
				activity.finish();
			}
		});
	}

	protected abstract void onRefreshRequested();

	protected abstract void onDataUpdated();

	protected AppInfo getAppInfo() {
		if (appInfo == null) {
			appInfo = loadAppInfo();
		}
		return appInfo;
	}

	protected Conference getConference() {
		// Built once and then cached, so later calls return the same Conference until the delegate
		// is discarded.
		if (conference == null) {
			if (accountDetails == null) {
				try {
					final Dao<AccountDetails, Integer> accountDao = getDbHelper().getAccountDetailsDao();
					QueryBuilder<AccountDetails, Integer> queryBuilder = accountDao.queryBuilder();
					Where<AccountDetails, Integer> where = queryBuilder.where();
					where.eq("appClientID", EventUtils.getCurrentUserString("loadedClientID")).and().eq("appEventID", EventUtils.getCurrentUserString("loadedEventID"));

					// queryForFirst gives null when no row matches, and a SQLException only prints
					// its trace, so acct may be null here.
					accountDetails = accountDao.queryForFirst(queryBuilder.prepare());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			AccountDetails acct = accountDetails;
			ConfigInfo ci = getConfigInfo();
			AppInfo ai = getAppInfo();
			if (settingsInfo == null) {
				settingsInfo = ComparisonUtils.loadSettingsInfo(activity);
			}
			SettingsInfo si = settingsInfo;

			conference = new Conference(acct, ci, ai, si);
		}
		return conference;
	}

	protected ConfigInfo getConfigInfo() {
		if (configInfo == null) {
			try {
				final Dao<ConfigInfo, Integer> configInfoDao = getDbHelper().getConfigInfoDao();

				QueryBuilder<ConfigInfo, Integer> queryBuilder = configInfoDao.queryBuilder();
				Where<ConfigInfo, Integer> where = queryBuilder.where();
				where.eq("appClientID", EventUtils.getCurrentUserString("loadedClientID")).and().eq("appEventID", EventUtils.getCurrentUserString("loadedEventID"));

				// When nothing is found, configInfo stays null and the query runs again on the
				// next call.
				configInfo = configInfoDao.queryForFirst(queryBuilder.prepare());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return configInfo;
	}

	protected DatabaseHelper getDbHelper() {
		if (dbHelper == null) {
			// The helper is fetched once and reused by all the DAO lookups in this class.
			dbHelper = DatabaseHelper.getInstance(activity);
		}
		return dbHelper;
	}

	/**
	 * Load the {@link AppInfo} for the instance of the app.
	 */
	@SuppressWarnings("unchecked")
	protected AppInfo loadAppInfo() {
		AppInfo ai = null;
		try {
			final Dao<AppInfo, Integer> appInfoDao = getDbHelper().getDao(AppInfo.class);

			QueryBuilder<AppInfo, Integer> queryBuilder = appInfoDao.queryBuilder();
			Where<AppInfo, Integer> where = queryBuilder.where();
			where.eq("clientID", EventUtils.getCurrentUserString("loadedClientID")).and().eq("eventID", EventUtils.getCurrentUserString("loadedEventID"));

			// Unlike the other loaders, a failure here shows the database error and finishes the
			// activity, and null is still returned.
			ai = appInfoDao.queryForFirst(queryBuilder.prepare());
		} catch (SQLException e) {
			showDatabaseError();
		}
		return ai;
	}

	protected void setupHeader() {
		View header = activity.findViewById(R.id.header);
		// Layouts without a header view skip all header setup.
		if (header != null) {
			AppInfo ai = getAppInfo();
			header.setBackgroundColor(ai.getNavBgColor());

			ImageView backBtn = (ImageView) activity.findViewById(R.id.backBtn);
			if (backBtn != null) {
				// A non-empty colour string from the config record wins and is parsed with
				// Color.parseColor; otherwise the int colour from the app record is used.
				if (getConfigInfo() != null && EventUtils.hasText(getConfigInfo().getNavFgColor())) {
					backBtn.setColorFilter(Color.parseColor(getConfigInfo().getNavFgColor()), PorterDuff.Mode.SRC_ATOP);
				} else if (getAppInfo() != null) {
					backBtn.setColorFilter(getAppInfo().getNavFgColor(), PorterDuff.Mode.SRC_ATOP);
				}
				backBtn.setOnClickListener(new BackClickListener(BaseActivityDelegate.this));
			}

			ImageView qrBtn = (ImageView) activity.findViewById(R.id.scanQR);

			if (qrBtn != null) {
				// The QR button is kept only when the app allows QR login and the device has a
				// camera; GONE also frees its layout space.
				if (getAppInfo().hasLoginQr() && EventUtils.hasCamera()) {
					qrBtn.setOnClickListener(new ScanQrClickListener(BaseActivityDelegate.this));

					qrBtn.setColorFilter(getAppInfo().getNavFgColor());
				} else {
					qrBtn.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * An empty subscriber for the exceptions that EventBus reports from failing subscribers.
	 */
	@Subscribe
	public void onEvent(SubscriberExceptionEvent event) {
	}

	/**
	 * Priority 1 runs before default-priority subscribers, and cancelling then stops them from
	 * getting the event; cancelling is only allowed in the posting thread mode, which is the
	 * default used here.
	 */
	@SuppressWarnings("unused")
	@Subscribe(priority = 1)
	public void onEvent(NoInternetEvent event) {
		// Stop lower-priority subscribers from receiving this event
		EventBus.getDefault().cancelEventDelivery(event);
		// The event may arrive on a background thread, so the subclass update is moved to the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onDataUpdated();
			}
		});
	}

	@SuppressWarnings("unused")
	@Subscribe(priority = 1)
	public void onEvent(JanusDownloadEvent event) {
		// Stop lower-priority subscribers from receiving this event
		EventBus.getDefault().cancelEventDelivery(event);
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				onRefreshRequested();
			}

		});
	}

}
