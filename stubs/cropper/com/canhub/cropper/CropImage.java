/*
 * Stand-in for the canhub Android Image Cropper (com.canhub.cropper), which no registry serves with the
 * CropImage API that the lead edit screen calls: that API, starting the crop screen (CropImageActivity),
 * which returns the Uri of the image the user picks (uncropped).
 */
package com.canhub.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class CropImage {

	public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

	private CropImage() {
	}

	public static ActivityBuilder activity() {
		return new ActivityBuilder();
	}

	/**
	 * @return the crop screen's result, or null when it gives none
	 */
	public static ActivityResult getActivityResult(Intent data) {
		return data == null || data.getData() == null ? null : new ActivityResult(data.getData());
	}

	/** The options of the crop screen, and its start. */
	public static final class ActivityBuilder {

		private final Bundle options = new Bundle();

		public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
			options.putString("guidelines", guidelines.name());
			return this;
		}

		public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
			options.putInt("aspectX", aspectRatioX);
			options.putInt("aspectY", aspectRatioY);
			return this;
		}

		/** Starts the crop screen for a result (CROP_IMAGE_ACTIVITY_REQUEST_CODE). */
		public void start(Activity activity) {
			activity.startActivityForResult(new Intent(activity, CropImageActivity.class).putExtras(options),
					CROP_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}

	/** The image the crop screen gives. */
	public static final class ActivityResult {

		private final Uri uri;

		ActivityResult(Uri uri) {
			this.uri = uri;
		}

		public Uri getUri() {
			return uri;
		}
	}
}
