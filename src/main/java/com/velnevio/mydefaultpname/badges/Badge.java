package com.velnevio.mydefaultpname.badges;

import java.io.Serializable;

/**
 * A badge of a booth: its icon, and the link it opens or else the message it shows.
 */
public class Badge implements Serializable {

	private String imageUrl = "";
	private String url = "";
	private String message = "";

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getMessage() {
		return message;
	}
}
