package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts session lists by time.
 */
public final class SessionSorter {

	private SessionSorter() {
	}

	/**
	 * @return a new list by start time, then end time; equal ones keep their order
	 */
	public static List<PresentationData> sortListByStartEndTime(List<PresentationData> presentations) {
		List<PresentationData> sorted = new ArrayList<>(presentations);
		sorted.sort(Comparator.comparingLong(SessionSorter::start).thenComparingLong(
				presentation -> start(presentation) + 60 * PresentationRepository.minutes(presentation.getStart(), presentation.getEnd())));
		return sorted;
	}

	private static long start(PresentationData presentation) {
		try {
			return Long.parseLong(presentation.getStartUNIX());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
