/*
 * Binds the number, time and CE credit views of a schedule row. Session header items get the
 * session number format, other items the presentation format, and an item without a presentation
 * gets no number. Every view's visibility is set again on each bind, so a view hidden for one item
 * shows again for the next.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;
import com.velnevio.mydefaultpname.sessions.SessionNumberFormatter;
import com.velnevio.tsmb17.R;

import android.graphics.Color;

/**
 * Formats a row's number (session or presentation number format), time and CE credits.
 */
public class ItemFormatter implements RecyclerHeader<ScheduleItem, View> {

	private final SessionNumberFormatter sessionNumbers;
	private final PresentationNumberFormatter presentationNumbers;
	private final PresentationSettings settings;

	public ItemFormatter(SessionNumberFormatter sessionNumbers, PresentationNumberFormatter presentationNumbers,
			PresentationSettings settings) {
		this.sessionNumbers = sessionNumbers;
		this.presentationNumbers = presentationNumbers;
		this.settings = settings;
	}

	@Override
	public void bind(View row, ScheduleItem item) {
		PresentationData presentation = item.getPresentation();
		// A null presentation gives a null number, and show then hides the number view.
		String number = presentation == null ? null : item.isSessionHeader()
				? sessionNumbers.format(presentation.getNumber(), presentation.getSessionName())
				: presentationNumbers.format(presentation.getNumber());
		show(row.findViewById(R.id.row_number_tv), number);
		show(row.findViewById(R.id.row_time_tv), item.getTimeDisplay());
		TextView credits = row.findViewById(R.id.row_ce_tv);
		// Credits appear only when the CE hours have text. Null starting or ending text becomes
		// empty, and trim drops the spare spaces: start null, hours "1.5" and end "CE" give "1.5
		// CE".
		show(credits, EventUtils.hasText(item.getCeHours()) ? (text(item.getCeStartingText()) + " " + item.getCeHours()
				+ " " + text(item.getCeEndingText())).trim() : null);
		// The item's own colour comes before the event's setting, and a value that cannot be
		// parsed falls back to black.
		credits.setTextColor(EventUtils.parseColorOrDefault(item.getCeCreditColor() != null ? item.getCeCreditColor()
				: settings.getCeCreditColor(), Color.BLACK));
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	private static void show(TextView view, String text) {
		// An empty or null text hides the view with GONE, so it takes no space in the row.
		view.setVisibility(EventUtils.hasText(text) ? View.VISIBLE : View.GONE);
		view.setText(text);
	}
}
