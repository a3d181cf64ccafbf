package com.velnevio.mydefaultpname.images;

import timber.log.Timber;

/**
 * Logs the images that could not be loaded.
 */
public final class ImageErrorLogger {

	private ImageErrorLogger() {
	}

	public static void logFailure(String imageUri) {
		Timber.w("Image not loaded: %s", imageUri);
	}
}
