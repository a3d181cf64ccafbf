package com.velnevio.mydefaultpname.images.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.velnevio.mydefaultpname.images.PhotoLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Shows an image view once its image is loaded; a view whose image fails stays hidden.
 */
public class DisplayListener implements PhotoLoadingListener {

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
