package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.utils.DateFormats;

import java.text.ParseException;
import java.util.Comparator;

/**
 * Orders presentations by day, earliest first (on-demand ones last), then by start time.
 */
public class PresentationDayComparator implements Comparator<PresentationData> {

	private final Comparator<PresentationData> byTime = new PresentationTimeComparator();

	@Override
	public int compare(PresentationData lhs, PresentationData rhs) {
		int result = Long.compare(day(lhs), day(rhs));
		return result != 0 ? result : byTime.compare(lhs, rhs);
	}

	/**
	 * @return the day's time, Long.MAX_VALUE for a presentation without a day
	 */
	static long day(PresentationData presentation) {
		try {
			synchronized (DateFormats.DAY_FORMAT) {
				return DateFormats.DAY_FORMAT.parse(presentation.getDate()).getTime();
			}
		} catch (ParseException | RuntimeException e) {
			return Long.MAX_VALUE;
		}
	}
}
