package com.velnevio.mydefaultpname.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presenters.PresenterDisplayActivity;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Opens the app's screens and web pages; a context that is not an activity starts a new task.
 */
public final class ActivityLauncher {

	private ActivityLauncher() {
	}

	/**
	 * The login QR scanner (qrcodes.LoginScannerActivity).
	 */
	public static void openQrScanner(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity, "com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity"));
	}

	public static void openUniversalSearch(Context ctx) {
		start(ctx, new Intent().setClassName(ctx, "com.velnevio.mydefaultpname.UniversalSearchActivity"));
	}

	public static void openHome(Context ctx) {
		start(ctx, new Intent(ctx, HomeActivity.class));
	}

	/**
	 * The settings screen (login delegate 5).
	 */
	public static void openSettings(Context ctx, int mode) {
		start(ctx, NavigationHelper.delegated(ctx, 5));
	}

	public static void openPoster(Context ctx, PosterData poster) {
		throw new UnsupportedOperationException("The poster screen comes with the QR scanning job");
	}

	/**
	 * The presentation screen of the presentation.
	 */
	public static void openPresentation(Context ctx, String presentationId) {
		start(ctx, new Intent(ctx, PresentationDisplayActivity.class).putExtra("presentationId", presentationId));
	}

	public static void showPresentation(Context ctx, String presentationId) {
		openPresentation(ctx, presentationId);
	}

	/**
	 * The presenter screen of the presenter.
	 */
	public static void openPresenter(Context ctx, String presenterId) {
		start(ctx, new Intent(ctx, PresenterDisplayActivity.class).putExtra("presenterId", presenterId));
	}

	/**
	 * The presentation list (PresentationSearchActivity) in a search mode, with the params
	 * (sessionId, date, sessionName, trackName, ...) in its "bundle".
	 */
	public static void launchSearch(Context ctx, int searchOption, HashMap<String, String> params) {
		Bundle bundle = new Bundle();
		bundle.putInt("searchOption", searchOption);
		for (Map.Entry<String, String> param : params.entrySet()) {
			bundle.putString(param.getKey(), param.getValue());
		}
		openPresentationList(ctx, bundle);
	}

	public static void openWithParams(Context ctx, int searchOption, HashMap<String, String> params) {
		launchSearch(ctx, searchOption, params);
	}

	public static void openScreen(Context ctx, int searchOption, HashMap<String, String> params) {
		launchSearch(ctx, searchOption, params);
	}

	/**
	 * The presentation list for the bundle, which holds its searchOption and params.
	 */
	public static void openPresentationList(Context ctx, Bundle bundle) {
		start(ctx, new Intent(ctx, PresentationSearchActivity.class).putExtra("bundle", bundle));
	}

	public static void showSessionPresentations(Context ctx, Bundle bundle) {
		openPresentationList(ctx, bundle);
	}

	public static void openUrl(Context ctx, String url) {
		openUrl(ctx, url, false);
	}

	public static void openSupportUrl(Context ctx, String url) {
		openUrl(ctx, url, false);
	}

	/**
	 * Opens the page in the app's web view, or in the browser when external.
	 */
	public static void openUrl(Context ctx, String url, boolean external) {
		if (external) {
			openBrowser(ctx, url);
		} else {
			start(ctx, WebviewActivity.createIntent(ctx, url, false, false));
		}
	}

	public static void openBrowser(Context ctx, String url) {
		start(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Stores the usage record for the statistics upload.
	 */
	public static void report(ReportingData data) {
		try {
			DatabaseHelper.getInstance(EventScribeApplication.getAppContext()).getDao(ReportingData.class).create(data);
		} catch (SQLException e) {
			Timber.e(e);
		}
	}

	/**
	 * Asks for the upload of a record that SyncManager.save has queued. The queue's upload
	 * comes with the event data sync (issue 7); until then the record waits in the queue.
	 */
	public static void postSyncData(Context ctx, SyncData data, Runnable onSuccess, Runnable onError) {
	}

	private static void start(Context ctx, Intent intent) {
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}
}
