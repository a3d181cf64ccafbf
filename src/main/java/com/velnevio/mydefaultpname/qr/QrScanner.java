package com.velnevio.mydefaultpname.qr;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;

/**
 * The scan button of the login screens: opens the login QR scanner.
 */
public class QrScanner {

	private final BaseActivity activity;

	public QrScanner(BaseActivity activity) {
		this.activity = activity;
	}

	public void start() {
		ActivityLauncher.openQrScanner(activity);
	}
}
