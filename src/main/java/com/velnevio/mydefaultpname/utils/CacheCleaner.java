package com.velnevio.mydefaultpname.utils;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache directory: the kept downloads and the image caches.
 */
public class CacheCleaner {

	public void clean(Context context) {
		File[] files = context.getCacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				delete(file);
			}
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
