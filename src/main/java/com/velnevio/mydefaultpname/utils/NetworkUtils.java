package com.velnevio.mydefaultpname.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;

/**
 * Connectivity and view helpers.
 */
public final class NetworkUtils {

	private NetworkUtils() {
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * No restricted mode is defined for this app.
	 */
	public static boolean isRestrictedMode() {
		return false;
	}

	/**
	 * Drops the view's image and recycles its bitmap.
	 */
	public static void recycleImage(ImageView view) {
		Drawable drawable = view.getDrawable();
		view.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Shows the text as a coloured label ("#RRGGBB" colours).
	 */
	public static void styleLabel(Context context, TextView label, String text, String backgroundColor, String textColor) {
		label.setText(text);
		label.setBackgroundColor(EventUtils.parseColorOrDefault(backgroundColor, Color.GRAY));
		label.setTextColor(EventUtils.parseColorOrDefault(textColor, Color.WHITE));
	}
}
