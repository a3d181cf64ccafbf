/*
 * Holds UIL DisplayImageOptions built through the nested builder. The builder forwards each
 * setting to UIL's own builder and returns itself, so calls can be chained. Only the images
 * package can read the wrapped options, which ImageLoader.displayImage hands to UIL.
 */
package com.velnevio.mydefaultpname.images;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How an image is loaded: caching and orientation.
 */
public class ImageOptions {

	private final DisplayImageOptions displayOptions;

	/**
	 * Private, so build() is the only way to make an instance.
	 */
	private ImageOptions(DisplayImageOptions displayOptions) {
		this.displayOptions = displayOptions;
	}

	DisplayImageOptions getDisplayOptions() {
		return displayOptions;
	}

	public static class ImageOptionsBuilder {

		/**
		 * Settings accumulate in this single UIL builder across the chained calls until build is
		 * called.
		 */
		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		public ImageOptionsBuilder resetViewBeforeLoading(boolean reset) {
			builder.resetViewBeforeLoading(reset);
			return this;
		}

		public ImageOptionsBuilder cacheInMemory(boolean cache) {
			builder.cacheInMemory(cache);
			return this;
		}

		public ImageOptionsBuilder cacheOnDisk(boolean cache) {
			builder.cacheOnDisk(cache);
			return this;
		}

		public ImageOptionsBuilder considerExifParams(boolean consider) {
			builder.considerExifParams(consider);
			return this;
		}

		public ImageOptions build() {
			return new ImageOptions(builder.build());
		}
	}
}
