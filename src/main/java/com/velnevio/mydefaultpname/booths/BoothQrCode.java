package com.velnevio.mydefaultpname.booths;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.qrcodes.ScanHandler;

/**
 * A QR code of a booth ("...boothid=&lt;id&gt;", any case): opens the exhibitor of the booth.
 */
public class BoothQrCode implements ScanHandler {

	@Override
	public void route(Context context, String contents, Conference conference) {
		ActivityLauncher.openBooth(context, contents.substring(contents.lastIndexOf("=") + 1));
	}
}
