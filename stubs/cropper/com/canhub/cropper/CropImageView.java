/*
 * Stand-in for the canhub Android Image Cropper's CropImageView (see CropImage): its guideline options.
 */
package com.canhub.cropper;

public final class CropImageView {

	public enum Guidelines { OFF, ON_TOUCH, ON }

	private CropImageView() {
	}
}
