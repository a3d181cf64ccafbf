/*
 * Writes a session's start and end times as one label, e.g. "09:00 - 10:00".
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Shows the session's time span.
 */
public class TimeHolderSession implements RecyclerHeader<SessionData, TextView> {

	@Override
	public void bind(TextView view, SessionData item) {
		// Set on each bind so the label shows even if this view had been hidden before.
		view.setVisibility(View.VISIBLE);
		view.setText(String.format("%s - %s", item.getStartTime(), item.getEndTime()));
	}
}
