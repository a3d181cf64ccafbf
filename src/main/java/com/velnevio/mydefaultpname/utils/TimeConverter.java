package com.velnevio.mydefaultpname.utils;

import java.util.TimeZone;

/**
 * Turns the event's UNIX times into times that a Calendar of this device shows as the
 * event's local time.
 */
public class TimeConverter {

	private final int utcOffsetHours;

	/**
	 * @param utcOffsetHours the event's offset from UTC
	 */
	public TimeConverter(int utcOffsetHours) {
		this.utcOffsetHours = utcOffsetHours;
	}

	/**
	 * @return the epoch millis to set on a Calendar
	 */
	public long convert(long unixSeconds) {
		long utc = unixSeconds * 1000L;
		return utc + utcOffsetHours * 3600000L - TimeZone.getDefault().getOffset(utc);
	}
}
