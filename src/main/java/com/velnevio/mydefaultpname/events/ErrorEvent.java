package com.velnevio.mydefaultpname.events;

/**
 * A failure of background work, with the text to show.
 */
public class ErrorEvent {

	private final String message;

	public ErrorEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
