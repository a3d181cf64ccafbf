package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.EventUtils;

/**
 * Shows a session's number with its name in the event's format: a pattern with "%s" for the
 * number and then the name.
 */
public class SessionNumberFormatter {

	private final String format;

	public SessionNumberFormatter(String format) {
		this.format = format;
	}

	/**
	 * @return the number and name (HTML)
	 */
	public String format(String number, String name) {
		if (EventUtils.hasText(format) && format.contains("%s")) {
			return String.format(format, number, name);
		}
		return number + " " + name;
	}
}
