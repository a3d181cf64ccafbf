package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

/**
 * Orders presentations by day, latest first (on-demand ones last), then by start time.
 */
public class PresentationDayDescComparator implements Comparator<PresentationData> {

	private final Comparator<PresentationData> byTime = new PresentationTimeComparator();

	@Override
	public int compare(PresentationData lhs, PresentationData rhs) {
		long left = PresentationDayComparator.day(lhs);
		long right = PresentationDayComparator.day(rhs);
		int result = left == Long.MAX_VALUE || right == Long.MAX_VALUE ? Long.compare(left, right)
				: Long.compare(right, left);
		return result != 0 ? result : byTime.compare(lhs, rhs);
	}
}
