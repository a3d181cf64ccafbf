package com.velnevio.mydefaultpname.presentations;

/**
 * A presentation of the event; its other columns come with the presentation screens.
 */
public class Presentation {

	private String id;

	public String getId() {
		return id;
	}
}
