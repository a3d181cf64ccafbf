package com.velnevio.mydefaultpname.events;

/**
 * Posted when the filter of a list changed (type 2: posters), so that the list searches again.
 */
public class FilterChangedEvent {

	private final int type;

	public FilterChangedEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
