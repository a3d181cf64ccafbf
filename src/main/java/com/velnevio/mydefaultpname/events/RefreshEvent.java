package com.velnevio.mydefaultpname.events;

/**
 * Posted when the data of a download type (numbered as in EventUtils.typeNameFor) is stored anew.
 */
public class RefreshEvent {

	private final int type;

	public RefreshEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
