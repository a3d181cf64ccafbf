package com.velnevio.mydefaultpname.qrcodes;

import android.content.Context;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Opens what a scanned QR code names.
 */
public interface ScanHandler {

	void route(Context context, String contents, Conference conference);
}
