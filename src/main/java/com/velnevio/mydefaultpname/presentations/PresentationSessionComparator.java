/*
 * Orders presentations by session name, ignoring case; presentations in the same session fall back
 * to PresentationNumberComparator.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

/**
 * Orders presentations by session name, then by number.
 */
public class PresentationSessionComparator implements Comparator<PresentationData> {

	private final Comparator<PresentationData> byNumber = new PresentationNumberComparator();

	@Override
	public int compare(PresentationData lhs, PresentationData rhs) {
		int result = String.CASE_INSENSITIVE_ORDER.compare(lhs.getSessionName(), rhs.getSessionName());
		return result != 0 ? result : byNumber.compare(lhs, rhs);
	}
}
