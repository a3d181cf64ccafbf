package com.velnevio.mydefaultpname;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Cancels the web page's login when its progress dialog is dismissed.
 */
class LoginCancelListener implements DialogInterface.OnCancelListener {

	private final WebviewActivity activity;

	LoginCancelListener(WebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		WebviewActivity.restoreOrientation(activity);
		AsyncTask<?, ?, ?> task = activity.loginTask;
		if (task != null) {
			task.cancel(true);
		}
	}
}
