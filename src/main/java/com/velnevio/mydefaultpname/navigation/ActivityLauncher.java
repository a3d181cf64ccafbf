package com.velnevio.mydefaultpname.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.container.ManageContentActivity;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.home.HomeGridItem;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;
import com.velnevio.mydefaultpname.reporting.ReportingData;

import java.sql.SQLException;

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
		activity.startActivity(new Intent(activity, LoginScannerActivity.class));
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

	/**
	 * The events stored on the device.
	 */
	public static void openManageContent(Context ctx) {
		start(ctx, new Intent(ctx, ManageContentActivity.class));
	}

	/**
	 * The screen of a home item (Home and the navigation menu) by its icon type: the one place where
	 * an item meets its screen; a screen joins Home and the menu with its case here.
	 *
	 * @return null while the item's screen is not in the app
	 */
	public static Intent homeItemIntent(Context ctx, HomeGridItem item) {
		switch (item.getIconType()) {
		case HomeGridItem.WEB_PAGE:
			return EventUtils.hasText(item.getUrl()) ? WebviewActivity.createIntent(ctx, item.getUrl(), false, false) : null;
		case HomeGridItem.SETTINGS:
			return NavigationHelper.delegated(ctx, 5);
		case 30:
			return FeedNewFeedActivity.newIntent(ctx, "General", null, true);
		default:
			return null;
		}
	}

	/**
	 * Opens the screen of a home item that has one (Home lists only those).
	 */
	public static void openHomeItem(Context ctx, HomeGridItem item) {
		start(ctx, homeItemIntent(ctx, item));
	}

	public static void openPoster(Context ctx, PosterData poster) {
		throw new UnsupportedOperationException("The poster screen comes with the QR scanning job");
	}

	public static void openPresentation(Context ctx, String presentationId) {
		throw new UnsupportedOperationException("The presentation screen comes with the QR scanning job");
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

	private static void start(Context ctx, Intent intent) {
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}
}
