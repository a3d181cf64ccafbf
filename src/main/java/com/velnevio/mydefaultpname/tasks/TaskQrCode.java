package com.velnevio.mydefaultpname.tasks;

import android.content.Context;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.qrcodes.ScanHandler;

/**
 * A QR code of a task.
 */
public class TaskQrCode implements ScanHandler {

	@Override
	public void route(Context context, String contents, Conference conference) {
		throw new UnsupportedOperationException("This QR code is read with the QR scanning job");
	}
}
