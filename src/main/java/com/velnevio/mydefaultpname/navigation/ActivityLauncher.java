package com.velnevio.mydefaultpname.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDisplayActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorHubActivity;
import com.velnevio.mydefaultpname.container.ManageContentActivity;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.events.RefreshEvent;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.home.HomeGridItem;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.network.DownloadManager;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presenters.PosterPresenterDisplayActivity;
import com.velnevio.mydefaultpname.presenters.PresenterDisplayActivity;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.sessions.SessionDayMenuActivity;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoWorkService;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;

import org.greenrobot.eventbus.EventBus;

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
		activity.startActivity(new Intent(activity, LoginScannerActivity.class));
	}

	public static void openUniversalSearch(Context ctx) {
		start(ctx, new Intent(ctx, UniversalSearchActivity.class));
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
		case HomeGridItem.SEARCH:
			return new Intent(ctx, UniversalSearchActivity.class);
		case 2:
			return new Intent(ctx, PosterSearchActivity.class);
		case 26:
			return new Intent(ctx, MyScheduleSearchActivity.class);
		case 30:
			return FeedNewFeedActivity.newIntent(ctx, "General", null, true);
		case 1:
			return new Intent(ctx, PresentationSearchActivity.class).putExtra("bundle", new Bundle());
		case 12:
			Conference event = Conference.getConference(EventUtils.getCurrentUserString("loadedEventID"));
			boolean superSessions = event != null && event.getConfig() != null && event.getConfig().hasSuperSessions();
			return new Intent(ctx, superSessions ? SuperSessionBrowseByDateWithFilterActivity.class
					: SessionBrowseByDateWithFilterActivity.class).putExtra("bundle", new Bundle());
		case HomeGridItem.SESSIONS_BY_DAY:
			return new Intent(ctx, SessionDayMenuActivity.class);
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

	/**
	 * The poster screen of the poster.
	 */
	public static void openPoster(Context ctx, PosterData poster) {
		start(ctx, new Intent(ctx, PosterDisplayActivity.class).putExtra("poster", poster));
	}

	public static void showPoster(Context ctx, PosterData poster) {
		openPoster(ctx, poster);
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

	/**
	 * The exhibitor of the booth.
	 */
	public static void openBooth(Context ctx, String boothId) {
		start(ctx, new Intent(ctx, ExhibitorHubActivity.class).putExtra("boothIdExtra", boothId));
	}

	/**
	 * The poster presenter with the harvester id.
	 */
	public static void openPosterPresenter(Context ctx, String harvesterId) {
		start(ctx, new Intent(ctx, PosterPresenterDisplayActivity.class).putExtra("harvesterId", harvesterId));
	}

	public static void openAppUser(Context ctx, AppUser user) {
		start(ctx, new Intent(ctx, AppUserDisplayActivity.class).putExtra("appUser", user));
	}

	public static void openUrl(Context ctx, String url) {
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
	 * Downloads the event's data in the background (RetrieveEventInfoWorkService), on an unmetered
	 * network only for a Wi-Fi-only choice; a launch while the download runs queues one more run after it.
	 */
	public static void launchEvent(Context ctx, String eventId) {
		NetworkType network = ComparisonUtils.loadSettingsInfo(ctx).isWifiOnly() ? NetworkType.UNMETERED
				: NetworkType.NOT_REQUIRED;
		OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RetrieveEventInfoWorkService.class)
				.setConstraints(new Constraints.Builder().setRequiredNetworkType(network).build())
				.setInputData(new Data.Builder().putString("conferenceIdExtra", eventId).build()).build();
		WorkManager.getInstance(ctx).enqueueUniqueWork("RetrieveEventInfo" + eventId,
				ExistingWorkPolicy.APPEND_OR_REPLACE, request);
	}

	/**
	 * The event's data is on the device: its account is marked so (event information, and
	 * posters once they are down), so that the screens show the data.
	 */
	public static void launchConference(Context ctx, Conference conference) {
		Conference stored = conference == null ? null : Conference.getConference(conference.getEventId());
		if (stored == null || stored.getAccount() == null) {
			return;
		}
		boolean posters = new DownloadManager(stored).isDownloaded(2);
		AccountDetails account = stored.getAccount();
		account.setEventInfoDownloaded(true);
		account.setPostersDownloaded(posters);
		try {
			DatabaseHelper.getInstance(ctx).getAccountDetailsDao().update(account);
		} catch (SQLException e) {
			Timber.e(e);
		}
		AccountDetails current = EventScribeApplication.getAccountDetails();
		if (current != null && account.getAppEventID().equals(current.getAppEventID())) {
			current.setEventInfoDownloaded(true);
			current.setPostersDownloaded(posters);
		}
	}

	/**
	 * Tells the screens that the event's data of the download type is up to date.
	 */
	public static void updateItem(String eventId, int type) {
		EventBus.getDefault().post(new RefreshEvent(type));
	}

	/**
	 * Downloads the event's data of the type anew (RetrieveData); a RefreshEvent of the type follows.
	 */
	public static void requestRefresh(String eventId, int type) {
		Context ctx = EventScribeApplication.getAppContext();
		ContextCompat.startForegroundService(ctx, new Intent(ctx, RetrieveData.class)
				.putExtra("eventId", eventId).putExtra("downloadTypeExtra", type));
	}

	/**
	 * Uploads a queued sync record in the background, then runs the callback of the outcome, if any.
	 */
	public static void postSyncData(final Context ctx, final SyncData data, final Runnable onSuccess,
			final Runnable onError) {
		new Thread(() -> {
			Conference conference = Conference.getConference(data.getAppEventID());
			boolean uploaded = conference != null && new SyncManager(ctx, conference).upload(data);
			Runnable callback = uploaded ? onSuccess : onError;
			if (callback != null) {
				callback.run();
			}
		}).start();
	}

	private static void start(Context ctx, Intent intent) {
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}
}
