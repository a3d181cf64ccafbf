package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;

/**
 * The create-account screen (login delegate 6, NavigationHelper.getCreateAccountIntent): an
 * account of the event at once, without registering, or the registration form.
 */
public class ProfileActivityDelegate extends SkipRegistrationDelegate {

	public ProfileActivityDelegate(Activity activity) {
		super(activity);
	}
}
