/*
 * Handles a code that names nothing by showing the qr_scan_unknown text as a long toast; the
 * scanned contents and conference are not read.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.Context;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

/**
 * A blank QR code: names nothing.
 */
public class EmptyQrCode implements ScanHandler {

	@Override
	public void route(Context context, String contents, Conference conference) {
		EventUtils.showLongToast(context, context.getString(R.string.qr_scan_unknown));
	}
}
