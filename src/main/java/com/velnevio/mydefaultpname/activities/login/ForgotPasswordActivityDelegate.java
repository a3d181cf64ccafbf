package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.view.MenuItem;

/**
 * The forgot-password screen; it sets RESULT_OK once the access key is sent (login delegate 4). Its content is written with its job.
 */
public class ForgotPasswordActivityDelegate extends BaseActivityDelegate {

	public ForgotPasswordActivityDelegate(Activity activity) {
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
