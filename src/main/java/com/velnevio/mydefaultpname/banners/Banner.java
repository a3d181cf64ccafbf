package com.velnevio.mydefaultpname.banners;

/**
 * The banner of a screen: the image shown at its top.
 */
public class Banner {

	private final String imageUrl;

	public Banner(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
