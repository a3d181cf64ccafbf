package com.velnevio.mydefaultpname.activities.login;

import android.content.DialogInterface;

/**
 * Allows the LoginFormDelegate to cancel the login task if the progress
 * dialog is dismissed.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
	/*
	 * The backref to the login form.
	 */
	final LoginFormDelegate delegate;
	
	ProgressCancelListener(LoginFormDelegate loginFormDelegate) {
		this.delegate = loginFormDelegate;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Restores orientation itself because a cancelled task skips onPostExecute, where it would
		// otherwise be restored.
		LoginFormDelegate.restoreOrientation(delegate);
		if (delegate.loginTask != null) {
			delegate.loginTask.cancel(true);
		}
	}

}
