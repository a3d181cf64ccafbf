package com.velnevio.mydefaultpname.hermes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.qrcodes.ScanHandler;

/**
 * A code scanned for a presenter (the scanner's extra "presenterId"): opens that presenter.
 */
public class HermesScanHandler implements ScanHandler {

	private final String presenterId;

	public HermesScanHandler(String presenterId) {
		this.presenterId = presenterId;
	}

	@Override
	public void route(Context context, String contents, Conference conference) {
		ActivityLauncher.openPresenter(context, presenterId);
	}
}
