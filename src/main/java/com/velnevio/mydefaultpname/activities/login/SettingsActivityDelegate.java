package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.view.MenuItem;

/**
 * The settings screen (login delegate 5). Its content is written with its job.
 */
public class SettingsActivityDelegate extends BaseActivityDelegate {

	public SettingsActivityDelegate(Activity activity) {
		super(activity);
	}

	@Override
	protected void onRefreshRequested() {
	}

	@Override
	protected void onDataUpdated() {
	}

	@Override
	public boolean handleOptionsItem(Activity hostActivity, MenuItem item) {
		return false;
	}
}
