package com.velnevio.mydefaultpname.badges;

/**
 * The server's answer to a badge claim: the text shown to the user.
 */
public class BadgeResult {

	/**
	 * Set by Gson from the "message" field of the server's JSON; null when that field is absent.
	 */
	private String message;

	public BadgeResult(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
