/*
 * Holds a message, its display time and its colours, and shows them as a toast whose view is a
 * centred TextView; both colours go through EventUtils.parseColorOrDefault, with dark grey and
 * white as the defaults.
 */
package com.velnevio.mydefaultpname.popups;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventUtils;

/**
 * A short message in the given colours ("#RRGGBB"), shown by the screen on display when it
 * is posted.
 */
public class PopupMessageEvent {

	private final String message;
	private final long durationMs;
	private final String backgroundColor;
	private final String textColor;

	public PopupMessageEvent(String message, long durationMs, String backgroundColor, String textColor) {
		this.message = message;
		this.durationMs = durationMs;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Shows the message as a toast.
	 */
	public void show(Context context) {
		TextView text = new TextView(context);
		text.setText(message);
		text.setGravity(Gravity.CENTER);
		text.setPadding(32, 24, 32, 24);
		text.setBackgroundColor(EventUtils.parseColorOrDefault(backgroundColor, Color.DKGRAY));
		text.setTextColor(EventUtils.parseColorOrDefault(textColor, Color.WHITE));
		Toast toast = new Toast(context);
		toast.setView(text);
		// A toast has only two lengths, so any time above 2000 ms gives LENGTH_LONG and the rest,
		// 2000 included, LENGTH_SHORT: 3000 gives long, 1500 short.
		toast.setDuration(durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
	}
}
