package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.container.ContainerSyncTask;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.navigation.NavigationHelper;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;
import com.velnevio.tsmb17.R;

/**
 * The start of the app: loads the event's container from the server, then asks the Wi-Fi
 * download choice if it is to be asked, else downloads the event's data and shows the
 * login entry screen, or Home when the user is logged in already. A stored event is
 * shown when the server cannot be reached.
 */
public class SplashActivityDelegate extends LoginEntryDelegate {

	private boolean entryShown = false;

	public SplashActivityDelegate(Activity activity) {
		super(activity);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		activity.setContentView(new ProgressBar(activity));
		EventUtils.saveLoadedIds(activity.getString(R.string.event_id), activity.getString(R.string.client_id));
		new ContainerSyncTask(activity.getString(R.string.event_id)) {
			@Override
			protected void onPostExecute(Boolean stored) {
				if (activity != null) {
					showStart(savedInstanceState);
				}
			}
		}.execute();
	}

	private void showStart(Bundle savedInstanceState) {
		AppInfo appInfo = getAppInfo();
		Intent wifiChoice = ComparisonUtils.wifiChoiceIntent(activity, ComparisonUtils.loadSettingsInfo(activity));
		if (appInfo != null && wifiChoice == null) {
			ActivityLauncher.launchEvent(activity, appInfo.getEventID());
		}
		if (appInfo == null) {
			EventUtils.startPopup(activity, null, "Internet Connection is down.  Please check internet and try again later.");
			activity.finish();
		} else if (wifiChoice != null) {
			activity.startActivity(wifiChoice);
			activity.finish();
		} else if (appInfo.isLoggedIn()) {
			activity.startActivity(NavigationHelper.getInstance().getHomeIntent(activity));
			activity.finish();
		} else {
			entryShown = true;
			super.onCreate(savedInstanceState);
			super.onResume();
		}
	}

	@Override
	public void onResume() {
		if (entryShown) {
			super.onResume();
		}
	}

	/**
	 * Reports the time on the login entry only: the start time is set when it is shown.
	 */
	@Override
	public void onPause() {
		if (entryShown) {
			super.onPause();
		}
	}
}
