/*
 * Fills a row's header TextView with the session start time, prefixed by the super-session label
 * when the provider returns one.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.SuperSessionLabelProvider;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Shows the session's start with its label above the row.
 */
public class LabeledTimeBinder implements RecyclerHeader<PresentationData, TextView> {

	private final SuperSessionLabelProvider labels;

	public LabeledTimeBinder(SuperSessionLabelProvider labels) {
		this.labels = labels;
	}

	@Override
	public void bind(TextView view, PresentationData item) {
		String label = labels.getLabel(item);
		// Example: label "Keynote" and start "9:00 AM" give "Keynote 9:00 AM"; with an empty label
		// only the start is shown.
		String text = EventUtils.hasText(label) ? label + " " + item.getSessionHeaderStart() : item.getSessionHeaderStart();
		view.setText(text);
		// Trimmed so that a start time that is empty or only spaces, with no label, hides the view
		// instead of showing a blank line.
		view.setVisibility(EventUtils.hasText(text.trim()) ? View.VISIBLE : View.GONE);
	}
}
