/*
 * Immutable value pairing a presenter id with a handout version number.
 */
package com.velnevio.mydefaultpname.schedules;

/**
 * A presenter's handout of a presentation.
 */
public class SchedulePdf {

	private final String presenterId;
	/**
	 * A version number kept as given; nothing here compares or checks it.
	 */
	private final int version;

	public SchedulePdf(String presenterId, int version) {
		this.presenterId = presenterId;
		this.version = version;
	}

	public String getPresenterId() {
		return presenterId;
	}

	public int getVersion() {
		return version;
	}
}
