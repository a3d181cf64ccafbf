package com.velnevio.mydefaultpname.qrscan;

import android.content.Intent;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;

/**
 * The QR item of the event menus.
 */
public class QrScannerLauncher {

	private final BaseActivity activity;

	public QrScannerLauncher(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the event's QR scanner.
	 */
	public void launch() {
		// Started from the activity itself, so the scanner opens in its task, on top of it.
		activity.startActivity(new Intent(activity, SimpleScannerActivity.class));
	}
}
