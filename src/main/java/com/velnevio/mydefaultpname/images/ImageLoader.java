/*
 * Wraps a Universal Image Loader instance and forwards every call to its displayImage, putting the
 * URL first. load and showImage make the same call. loadImage adds a listener, and displayImage
 * also applies the display settings held in ImageOptions.
 */
package com.velnevio.mydefaultpname.images;

import android.widget.ImageView;

/**
 * Loads images from URLs (and UIL's drawable:// scheme) into views (Universal Image Loader).
 */
public class ImageLoader {

	private final com.nostra13.universalimageloader.core.ImageLoader loader;

	/**
	 * Package-private, so code outside this package gets instances through ImageLoaderFactory.
	 */
	ImageLoader(com.nostra13.universalimageloader.core.ImageLoader loader) {
		this.loader = loader;
	}

	public void load(ImageView view, String url) {
		loader.displayImage(url, view);
	}

	public void showImage(ImageView view, String url) {
		loader.displayImage(url, view);
	}

	public void loadImage(ImageView view, String url, PhotoLoadingListener listener) {
		loader.displayImage(url, view, listener);
	}

	public void displayImage(ImageView view, String url, ImageOptions options, PhotoLoadingListener listener) {
		loader.displayImage(url, view, options.getDisplayOptions(), listener);
	}
}
