package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

/**
 * Orders presentations by start time.
 */
public class PresentationTimeComparator implements Comparator<PresentationData> {

	@Override
	public int compare(PresentationData lhs, PresentationData rhs) {
		return Long.compare(toLong(lhs.getStartUNIX()), toLong(rhs.getStartUNIX()));
	}

	/**
	 * @return the number the text holds (a UNIX time, a sort number, a count), 0 when it holds none
	 */
	static long toLong(String text) {
		// trim lets padded numbers parse; null text throws inside the try and so also gives 0.
		try {
			return Long.parseLong(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
