package com.velnevio.mydefaultpname.booths;

/**
 * A booth of the event; its other columns come with the exhibitor screens.
 */
public class BoothData {

	private String appEventID;
	private String boothID;

	public String getAppEventID() {
		return appEventID;
	}

	public String getBoothID() {
		return boothID;
	}
}
