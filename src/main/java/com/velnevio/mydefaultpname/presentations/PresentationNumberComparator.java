package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

/**
 * Orders presentations by number: by their numeric sort number, then by the number's text.
 */
public class PresentationNumberComparator implements Comparator<PresentationData> {

	@Override
	public int compare(PresentationData lhs, PresentationData rhs) {
		// Missing or non-numeric sort numbers count as 0; ties fall back to the number text,
		// ignoring case.
		int result = Long.compare(PresentationTimeComparator.toLong(lhs.getNumberSorting()),
				PresentationTimeComparator.toLong(rhs.getNumberSorting()));
		return result != 0 ? result : String.CASE_INSENSITIVE_ORDER.compare(lhs.getNumber(), rhs.getNumber());
	}
}
