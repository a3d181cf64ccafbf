package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.view.MenuItem;

/**
 * The account profile form (login delegate 6). Its content is written with its job.
 */
public class ProfileActivityDelegate extends BaseActivityDelegate {

	public ProfileActivityDelegate(Activity activity) {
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
