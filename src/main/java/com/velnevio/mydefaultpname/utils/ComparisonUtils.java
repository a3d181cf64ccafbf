package com.velnevio.mydefaultpname.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.WifiRequiredActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.settings.SettingsManager;

import java.nio.charset.StandardCharsets;

public final class ComparisonUtils {

	private ComparisonUtils() {
	}

	public static SettingsInfo loadSettingsInfo(Context context) {
		return new SettingsManager(context).load();
	}

	/**
	 * The screen the app goes on to after the Wi-Fi download choice: Home for an account, else the start
	 * of the login.
	 */
	public static Intent getStartIntent(Context context, AccountDetails account, SettingsInfo settings) {
		return new Intent(context, account != null ? HomeActivity.class : DelegatedActivity.class);
	}

	/**
	 * @return the Wi-Fi download choice (WifiRequiredActivity) while it is not made on a device that is not
	 * on Wi-Fi, asked before the event's data is downloaded; else null
	 */
	public static Intent wifiChoiceIntent(Context context, SettingsInfo settings) {
		return settings.isWifiDownloadSet() || EventUtils.isWifiConnected(context) ? null
				: new Intent(context, WifiRequiredActivity.class);
	}

	/**
	 * @return the text of a Base64 code, or "" when it is none
	 */
	public static String decode(String code) {
		try {
			return new String(Base64.decode(code, Base64.DEFAULT), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	/**
	 * Opens the mail app with a new message.
	 */
	public static void sendEmail(Context context, String subject, String body, String[] to) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, to);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if (body != null) {
			intent.putExtra(Intent.EXTRA_TEXT, body);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * @return true when both texts are non-empty
	 */
	public static boolean bothPresent(String first, String second) {
		return first != null && !first.isEmpty() && second != null && !second.isEmpty();
	}
}
