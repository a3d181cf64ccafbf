package com.velnevio.mydefaultpname.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.reporting.ReportingMetrics;
import com.velnevio.mydefaultpname.service.Analytics;

/**
 * Builds the intents of the login and start screens.
 */
public class NavigationHelper {

	private static final NavigationHelper INSTANCE = new NavigationHelper();

	public static NavigationHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * The usage statistics service (service.Analytics, started in the foreground) for the
	 * time spent on a screen, which is kept for the statistics' active time.
	 */
	public Intent getIntentToCreateStatActivityForFragment(Activity activity, Conference conference, String screenName,
			long elapsedMillis) {
		ReportingMetrics.addActiveTime(conference.getEventId(), elapsedMillis);
		return new Intent(activity, Analytics.class).putExtra("eventId", conference.getEventId());
	}

	public Intent getHomeIntent(Activity activity) {
		return new Intent(activity, HomeActivity.class);
	}

	/**
	 * The start of the app: the splash, which opens Home for a logged-in user.
	 */
	public Intent getLaunchIntent(Activity activity) {
		return new Intent(activity, DelegatedActivity.class);
	}

	public Intent getLoginIntent(Activity activity) {
		return delegated(activity, 2);
	}

	public Intent getRegistrationIntent(Activity activity, AppInfo appInfo) {
		return delegated(activity, 3);
	}

	public Intent getIntentForForgotPasswordActivity(Activity activity) {
		return delegated(activity, 4);
	}

	/**
	 * The create-account screen: an account at once, or the registration form.
	 */
	public Intent getCreateAccountIntent(Activity activity) {
		return delegated(activity, 6);
	}

	static Intent delegated(Context context, int delegateId) {
		return new Intent(context, DelegatedActivity.class).putExtra("activityDelegateExtraId", delegateId);
	}
}
