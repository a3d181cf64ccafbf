package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventUtils;

/**
 * Shows a presentation's number in the event's format (a "%s" pattern), when the event
 * shows numbers.
 */
public class PresentationNumberFormatter {

	private final String format;
	private final boolean hasPresentationNumbers;

	public PresentationNumberFormatter(String format, boolean hasPresentationNumbers) {
		this.format = format;
		this.hasPresentationNumbers = hasPresentationNumbers;
	}

	/**
	 * @return the formatted number, "" when there is none to show
	 */
	public String format(String number) {
		if (!hasPresentationNumbers || !EventUtils.hasText(number)) {
			return "";
		}
		return EventUtils.hasText(format) && format.contains("%s") ? String.format(format, number) : number;
	}
}
