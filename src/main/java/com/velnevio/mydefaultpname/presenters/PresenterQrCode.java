/*
 * Takes the presenter id from a scanned code and opens that presenter through ActivityLauncher.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.qrcodes.ScanHandler;

/**
 * A QR code of a presenter ("...HID=&lt;id&gt;"): opens the presenter.
 */
public class PresenterQrCode implements ScanHandler {

	@Override
	public void route(Context context, String contents, Conference conference) {
		// The id runs from after the first "HID=" to before the next "&", so "x?HID=42&y=1" gives
		// "42". Without "HID=" the index is -1 + 4 = 3, so the id is the text from its fourth
		// character on.
		String presenterId = contents.substring(contents.indexOf("HID=") + 4);
		if (presenterId.contains("&")) {
			presenterId = presenterId.substring(0, presenterId.indexOf("&"));
		}
		ActivityLauncher.openPresenter(context, presenterId);
	}
}
