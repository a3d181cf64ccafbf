/*
 * When the login progress dialog is cancelled, restores the saved screen orientation and cancels
 * any login task.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {

	final LoginScannerActivity activity;

	LoginCancelListener(LoginScannerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		LoginScannerActivity.unlockOrientation(activity);
		if (activity.loginTask != null) {
			activity.loginTask.cancel(true);
		}
	}

}
