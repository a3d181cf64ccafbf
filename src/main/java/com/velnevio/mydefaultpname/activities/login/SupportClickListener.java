/*
 * Click handler that opens the support web page, with the event ID from the host's app record and
 * the account ID from the application put into the query string.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;

public final class SupportClickListener implements View.OnClickListener {

	public final LoginFormDelegate host;
	
	public SupportClickListener(LoginFormDelegate host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityLauncher.openUrl(host.activity, String.format("https://www.event-support.example/app/support/index.asp?EventID=%s&aid=%s", host.getAppInfo().getEventID(),
				EventScribeApplication.getAccountId()));
	}

}
