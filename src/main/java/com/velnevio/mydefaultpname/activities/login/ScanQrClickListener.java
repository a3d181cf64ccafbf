package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.qr.QrScanner;

/**
 * Used by the {@link BaseActivityDelegate} to perform the scan QR
 * action when the scan QR button is pressed.
 */
public final class ScanQrClickListener implements View.OnClickListener {

	public final BaseActivityDelegate host;
	
	public ScanQrClickListener(BaseActivityDelegate host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(View v) {
		// The cast assumes the host's activity is a BaseActivity. Each tap creates and starts a
		// new QrScanner.
		new QrScanner((BaseActivity) host.activity).start();
	}

}
