/*
 * Returns a new list and leaves the input unchanged; blank or null text returns a copy of every
 * poster.
 */
package com.velnevio.mydefaultpname.posters;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the posters whose title, number or presenter contains the search text (any case).
 */
public class PosterSearcher {

	public List<PosterData> filter(List<PosterData> posters, CharSequence text) {
		if (text == null || text.toString().trim().isEmpty()) {
			return new ArrayList<>(posters);
		}
		// Trimmed and lower-cased, so " Smith " matches "SMITH".
		String term = text.toString().trim().toLowerCase(Locale.US);
		List<PosterData> found = new ArrayList<>();
		for (PosterData poster : posters) {
			// The "\n" joins keep a term without a line break from matching across two fields; a
			// null field becomes the text "null".
			String fields = poster.getTitle() + "\n" + poster.getPosterNumber() + "\n" + poster.getPresenterName();
			if (fields.toLowerCase(Locale.US).contains(term)) {
				found.add(poster);
			}
		}
		return found;
	}
}
