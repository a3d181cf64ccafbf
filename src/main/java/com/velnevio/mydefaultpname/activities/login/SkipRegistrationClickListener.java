/*
 * Click handler that opens the registration screen, using the activity and app record of the given
 * skip-registration delegate.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.NavigationHelper;

/**
 * Opens the registration screen.
 */
class SkipRegistrationClickListener implements View.OnClickListener {
	/*
	 * The backref to the skip registration screen.
	 */
	final SkipRegistrationDelegate delegate;
	
	/**
	 * Keeps the delegate so its activity and app record are read at click time.
	 */
	SkipRegistrationClickListener(SkipRegistrationDelegate registerDelegate) {
		this.delegate = registerDelegate;
	}

	@Override
	public void onClick(View v) {
		delegate.activity.startActivity(NavigationHelper.getInstance().getRegistrationIntent(delegate.activity, delegate.getAppInfo()));
		
	}

}
