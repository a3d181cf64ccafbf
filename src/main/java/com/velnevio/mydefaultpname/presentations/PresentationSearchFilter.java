package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the presentations whose title, session or presenters contain the text (any case).
 */
public class PresentationSearchFilter {

	/**
	 * @return a new list; all of them for no text
	 */
	public List<PresentationData> filter(List<PresentationData> presentations, CharSequence text) {
		List<PresentationData> kept = new ArrayList<>();
		String term = EventUtils.hasText(text) ? text.toString().toLowerCase(Locale.US) : "";
		for (PresentationData presentation : presentations) {
			String searched = (presentation.getTitle() + "\n" + presentation.getSessionName() + "\n"
					+ presentation.getAuthorsDisplay()).toLowerCase(Locale.US);
			if (searched.contains(term)) {
				kept.add(presentation);
			}
		}
		return kept;
	}
}
