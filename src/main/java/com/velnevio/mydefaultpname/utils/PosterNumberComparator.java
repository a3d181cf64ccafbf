/*
 * Orders PresentationData and PosterData items by the number each holds; numberOf turns any other
 * object, or a null number, into "".
 */
package com.velnevio.mydefaultpname.utils;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.Comparator;

/**
 * Orders posters and presentations by number: the numbers first, numerically, then the others
 * as text.
 */
public class PosterNumberComparator implements Comparator<Object> {

	@Override
	public int compare(Object lhs, Object rhs) {
		String left = numberOf(lhs);
		String right = numberOf(rhs);
		// Both numbers parsed as whole numbers compare numerically, so "9" comes before "10"; if
		// either fails to parse, the catch decides.
		try {
			return Long.compare(Long.parseLong(left.trim()), Long.parseLong(right.trim()));
		} catch (NumberFormatException e) {
			// A number by PosterData.isNumber sorts before a non-number; two of the same kind
			// compare as text ignoring case.
			int numbersFirst = Boolean.compare(!PosterData.isNumber(left), !PosterData.isNumber(right));
			return numbersFirst != 0 ? numbersFirst : left.compareToIgnoreCase(right);
		}
	}

	private static String numberOf(Object item) {
		String number = item instanceof PresentationData ? ((PresentationData) item).getNumber()
				: item instanceof PosterData ? ((PosterData) item).getPosterNumber() : null;
		return number == null ? "" : number;
	}
}
