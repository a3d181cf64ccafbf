package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

/**
 * Orders presentations by start time.
 */
public class PresentationTimeComparator implements Comparator<PresentationData> {

	@Override
	public int compare(PresentationData lhs, PresentationData rhs) {
		return Long.compare(unix(lhs.getStartUNIX()), unix(rhs.getStartUNIX()));
	}

	/**
	 * @return the UNIX time of the text, 0 when it is none
	 */
	static long unix(String seconds) {
		try {
			return Long.parseLong(seconds.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
