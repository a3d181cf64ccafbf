package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.qrcodes.ScanHandler;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;
import com.velnevio.tsmb17.R;

/**
 * A QR code of an app user, "...appuser=&lt;code&gt;[&amp;...]", the code as the login scanner reads it:
 * encoded "accountID|...". Opens the event's app user of that account, if there is one.
 */
public class AppUserQrCode implements ScanHandler {

	@Override
	public void route(Context context, String contents, Conference conference) {
		String code = contents.substring(contents.indexOf("appuser=") + 8);
		if (code.contains("&")) {
			code = code.substring(0, code.indexOf("&"));
		}
		QueryParams params = new QueryParams();
		params.put("accountID", ComparisonUtils.decode(code).split("\\|")[0]);
		params.put("appEventID", conference.getEventId());
		AppUser user = new AppUserDao(context).findFirst(params);
		if (user == null) {
			EventUtils.showLongToast(context, context.getString(R.string.qr_scan_unknown));
		} else {
			ActivityLauncher.openAppUser(context, user);
		}
	}
}
