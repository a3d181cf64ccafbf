package com.velnevio.mydefaultpname.qrcodes;

/**
 * Posted with the id that a scanner read from a QR code.
 */
public class ScanResultEvent {

	private final String id;

	public ScanResultEvent(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
