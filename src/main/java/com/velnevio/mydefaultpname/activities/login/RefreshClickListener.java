/*
 * Click handler that asks the host login form to start its internet check again.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {

	public final LoginFormDelegate host;
	
	public RefreshClickListener(LoginFormDelegate host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(View v) {
		host.startCheckInternet();
	}

}
