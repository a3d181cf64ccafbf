package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

/**
 * Orders presentations by the start of their session, then by their own start.
 */
public class PresentationSessionTimeComparator implements Comparator<PresentationData> {

	private final Comparator<PresentationData> byTime = new PresentationTimeComparator();

	@Override
	public int compare(PresentationData lhs, PresentationData rhs) {
		// Missing or non-numeric session starts count as 0; equal session starts fall back to the
		// presentations' own starts.
		int result = Long.compare(PresentationTimeComparator.toLong(lhs.getSessionStartUnix()),
				PresentationTimeComparator.toLong(rhs.getSessionStartUnix()));
		return result != 0 ? result : byTime.compare(lhs, rhs);
	}
}
