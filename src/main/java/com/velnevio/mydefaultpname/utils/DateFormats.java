package com.velnevio.mydefaultpname.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date formats of the event's data.
 */
public final class DateFormats {

	/** The day of an item, as the data holds it and the day filters key it. */
	public static final DateFormat DAY_FORMAT = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);

	/**
	 * Constants only; the private constructor keeps the class from being instantiated.
	 */
	private DateFormats() {
	}
}
