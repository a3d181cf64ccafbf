package com.velnevio.mydefaultpname.hermes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.qrcodes.ScanHandler;

/**
 * A Hermes code ("...hermes=&lt;presenter id&gt;"): handled as a code scanned for that presenter.
 */
public class HermesQrCode implements ScanHandler {

	@Override
	public void route(Context context, String contents, Conference conference) {
		new HermesScanHandler(contents.substring(contents.lastIndexOf("hermes=") + 7)).route(context, contents, conference);
	}
}
