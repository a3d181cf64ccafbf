package com.velnevio.mydefaultpname.banners;

/**
 * The banner of a screen: the image shown at its top.
 */
public class Banner {

	private final String screen;
	private final String imageUrl;

	public Banner(String screen, String imageUrl) {
		this.screen = screen;
		this.imageUrl = imageUrl;
	}

	public String getScreen() {
		return screen;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
