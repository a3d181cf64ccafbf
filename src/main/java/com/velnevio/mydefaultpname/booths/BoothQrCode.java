package com.velnevio.mydefaultpname.booths;

import android.content.Context;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.qrcodes.ScanHandler;
import com.velnevio.tsmb17.R;

/**
 * A QR code of a booth ("...boothid=&lt;id&gt;", any case): opens the exhibitor of the booth;
 * a code of no booth of the event says so.
 */
public class BoothQrCode implements ScanHandler {

	@Override
	public void route(Context context, String contents, Conference conference) {
		String boothId = contents.substring(contents.lastIndexOf("=") + 1);
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		params.put("boothID", boothId);
		if (new BoothDataManager(context).findFirst(params) == null) {
			EventUtils.showLongToast(context, context.getString(R.string.qr_scan_unknown));
		} else {
			ActivityLauncher.openBooth(context, boothId);
		}
	}
}
