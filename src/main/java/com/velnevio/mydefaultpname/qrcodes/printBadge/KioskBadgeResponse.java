package com.velnevio.mydefaultpname.qrcodes.printBadge;

/**
 * The kiosk's answer to a badge print.
 */
public class KioskBadgeResponse {

	private String message;

	public String getMessage() {
		return message;
	}
}
