package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {

	public final LoginActivityDelegate host;
	
	public RefreshClickListener(LoginActivityDelegate host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(View v) {
		host.startCheckInternet();
	}

}
