package com.velnevio.mydefaultpname.images;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Gives the app's image loader, set up on first use.
 */
public final class ImageLoaderFactory {

	private static ImageLoader imageLoader;

	private ImageLoaderFactory() {
	}

	/**
	 * Synchronized so that two first calls cannot both run init on UIL's singleton. Every call
	 * after the first returns the same wrapper.
	 */
	public static synchronized ImageLoader createImageLoader(int type) {
		if (imageLoader == null) {
			com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
			// Initialised once, with UIL's default configuration built from the application
			// context.
			loader.init(ImageLoaderConfiguration.createDefault(EventScribeApplication.getAppContext()));
			imageLoader = new ImageLoader(loader);
		}
		return imageLoader;
	}
}
