package com.velnevio.mydefaultpname.booths;

import android.content.Context;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.qrcodes.ScanHandler;

/**
 * A QR code of a booth.
 */
public class BoothQrCode implements ScanHandler {

	@Override
	public void route(Context context, String contents, Conference conference) {
		throw new UnsupportedOperationException("This QR code is read with the QR scanning job");
	}
}
