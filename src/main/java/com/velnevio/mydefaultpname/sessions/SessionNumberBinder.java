/*
 * Fills a row's text view with the presentation's formatted number, when there is one, followed by
 * its title, parsed as HTML.
 */
package com.velnevio.mydefaultpname.sessions;

import android.text.Html;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Shows the row's number and title: a presentation's number in the event's format before its
 * title, a session row's name.
 */
public class SessionNumberBinder implements RecyclerHeader<PresentationData, TextView> {

	private final PresentationNumberFormatter numberFormatter;

	public SessionNumberBinder(SessionNumberFormatter sessionFormatter, PresentationNumberFormatter numberFormatter,
			PresentationSettings settings) {
		this.numberFormatter = numberFormatter;
	}

	@Override
	public void bind(TextView view, PresentationData item) {
		// An item without an id gets no number, so only its title is shown; otherwise the number
		// goes through the event's formatter.
		String number = item.getId() == null ? "" : numberFormatter.format(item.getNumber());
		// The space is added only when the formatted number has text, so an empty number leaves no
		// leading space before the title.
		view.setText(Html.fromHtml((EventUtils.hasText(number) ? number + " " : "") + item.getTitle()));
	}
}
