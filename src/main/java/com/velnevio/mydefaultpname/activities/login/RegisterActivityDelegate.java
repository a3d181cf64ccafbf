package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.view.MenuItem;

/**
 * The registration screen (login delegate 3). Its content is written with its job.
 */
public class RegisterActivityDelegate extends BaseActivityDelegate {

	public RegisterActivityDelegate(Activity activity) {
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
