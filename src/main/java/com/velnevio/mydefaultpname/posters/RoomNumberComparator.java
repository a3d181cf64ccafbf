/*
 * Sorts posters by room name, ignoring case. Posters in the same room fall back to the number
 * order of PosterNumberComparator.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.utils.PosterNumberComparator;

import java.util.Comparator;

/**
 * Orders posters by room, then by number.
 */
public class RoomNumberComparator implements Comparator<PosterData> {

	private final PosterNumberComparator numbers = new PosterNumberComparator();

	@Override
	public int compare(PosterData lhs, PosterData rhs) {
		int byRoom = String.CASE_INSENSITIVE_ORDER.compare(lhs.getRoom(), rhs.getRoom());
		return byRoom != 0 ? byRoom : numbers.compare(lhs, rhs);
	}
}
