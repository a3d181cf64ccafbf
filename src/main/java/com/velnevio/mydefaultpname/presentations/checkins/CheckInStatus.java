package com.velnevio.mydefaultpname.presentations.checkins;

/**
 * The server's answer to a presentation check-in.
 */
public class CheckInStatus {

	private String message;

	/**
	 * @return the text shown to the user
	 */
	@Override
	public String toString() {
		return message;
	}
}
