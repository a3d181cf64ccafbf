package com.velnevio.mydefaultpname.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.events.JanusDownloadEvent;
import com.velnevio.mydefaultpname.events.NoInternetEvent;
import com.velnevio.tsmb17.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Connectivity and view helpers.
 */
public final class NetworkUtils {

	private NetworkUtils() {
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service, or no active network, counts as offline.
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
	 * Shows the text in the label with the text colour ("#RRGGBB") and size (sp).
	 */
	public static void setStyledText(Activity activity, TextView label, String text, String color, int size) {
		label.setText(text);
		// Text that Color.parseColor cannot read throws IllegalArgumentException.
		label.setTextColor(Color.parseColor(color));
		// Sp units follow the user's font scale.
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/**
	 * Drops the view's image and recycles its bitmap.
	 */
	public static void recycleImage(ImageView view) {
		Drawable drawable = view.getDrawable();
		// The view lets go of the drawable before its bitmap is recycled, so it never draws a
		// recycled bitmap.
		view.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Asks the event's server whether it can be reached, and tells the screens: a
	 * JanusDownloadEvent when it answers, a NoInternetEvent when it does not.
	 */
	public static void checkConnection() {
		// A HEAD request, since only whether the server answers matters. execute() blocks, so call
		// this off the main thread.
		Request request = new Request.Builder()
				.url(EventScribeApplication.getAppContext().getString(R.string.server_url)).head().build();
		boolean reached;
		try (Response response = EventScribeApplication.getOkHttpClient().newCall(request).execute()) {
			// Any answer, even an error status, counts as reached; only an IOException means
			// unreachable.
			reached = true;
		} catch (IOException e) {
			reached = false;
		}
		EventBus.getDefault().post(reached ? new JanusDownloadEvent() : new NoInternetEvent());
	}

	/**
	 * Downloads the URL into the file at the path; a failed download is logged and leaves no file.
	 */
	public static void downloadFile(String url, String absolutePath) {
		Request request = new Request.Builder().url(url).build();
		try (Response response = EventScribeApplication.getOkHttpClient().newCall(request).execute()) {
			// A failed status stops before the file is opened, so an earlier file at the path
			// stays.
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code() + " for " + url);
			}
			try {
				Files.copy(response.body().byteStream(), new File(absolutePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				// A partly written file is removed, then the error goes on to be logged.
				Files.deleteIfExists(new File(absolutePath).toPath());
				throw e;
			}
		} catch (IOException | IllegalArgumentException e) {
			Timber.e(e);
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
