/*
 * Click handler for the login form's forgot-password control. If the app record has a non-empty
 * forgot-password URL, it opens that URL. Otherwise it launches the forgot-password activity
 * through the host's accessKeyLauncher.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.navigation.NavigationHelper;

/**
 * Opens the forgot password web page when one is set,
 * otherwise the forgot password screen.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {

	public final LoginFormDelegate host;
	
	public ForgotPasswordClickListener(LoginFormDelegate host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(View v) {
		// The URL is read from the host's cached app record, so a null record fails here.
		if (EventUtils.hasText(host.getAppInfo().getForgotPasswordUrl())) {
			ActivityLauncher.openUrl(host.activity, host.getAppInfo().getForgotPasswordUrl());
		} else {
			host.accessKeyLauncher.launch(NavigationHelper.getInstance().getIntentForForgotPasswordActivity(host.activity), null);
		}
	}

}
