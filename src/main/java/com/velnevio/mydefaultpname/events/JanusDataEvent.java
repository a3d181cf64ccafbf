package com.velnevio.mydefaultpname.events;

/**
 * A message for the screen to show.
 */
public class JanusDataEvent {

	private final String message;

	public JanusDataEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
