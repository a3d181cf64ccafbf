package com.velnevio.mydefaultpname.images;

import android.widget.ImageView;

/**
 * Loads images from URLs into views (Universal Image Loader).
 */
public class ImageLoader {

	private final com.nostra13.universalimageloader.core.ImageLoader loader;

	ImageLoader(com.nostra13.universalimageloader.core.ImageLoader loader) {
		this.loader = loader;
	}

	public void load(ImageView view, String url) {
		loader.displayImage(url, view);
	}
}
