package com.velnevio.mydefaultpname;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.tsmb17.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads images onto the device (the image loader's disk cache): poster files (download type 2)
 * or slides, showing "n of m" and the last image loaded; closes when all are loaded.
 */
public class ImageDownloaderActivity extends BaseActivity {

	private static final String TYPE_EXTRA = "downloadType";
	private static final String URLS_EXTRA = "imageUrls";

	/** The count the listener checks and steps: the images loaded, then the one loading. */
	final AtomicInteger loadedCount = new AtomicInteger();
	volatile boolean transitioning;
	ImageView previewImage;
	TextView progressText;
	int downloadType;
	private int imagesLoaded;

	public static Intent createIntent(Context context, int downloadType, ArrayList<String> urls) {
		return new Intent(context, ImageDownloaderActivity.class).putExtra(TYPE_EXTRA, downloadType)
				.putStringArrayListExtra(URLS_EXTRA, urls);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_downloader);
		previewImage = findViewById(R.id.image_preview);
		progressText = findViewById(R.id.image_progress);
		downloadType = getIntent().getIntExtra(TYPE_EXTRA, 2);
		ArrayList<String> urls = getIntent().getStringArrayListExtra(URLS_EXTRA);
		if (urls == null || urls.isEmpty()) {
			finish();
			return;
		}
		progressText.setText(getString(downloadType == 2 ? R.string.poster_increment : R.string.slide_increment, 1,
				urls.size()));
		ImageDownloaderListener listener = new ImageDownloaderListener(this, urls.size());
		for (String url : urls) {
			imageLoader.displayImage(new ImageView(this), url, getDisplayOptions(), listener);
		}
	}

	/**
	 * Counts a loaded image: the count becomes the number of images loaded so far.
	 */
	static void markImageLoaded(ImageDownloaderActivity activity) {
		activity.loadedCount.set(++activity.imagesLoaded);
	}

	/**
	 * Shows the preview of the last image loaded.
	 */
	static void updateImageViews(ImageDownloaderActivity activity) {
		activity.previewImage.setVisibility(View.VISIBLE);
	}

	String getCompletionMessage() {
		return downloadType == 2 ? "Posters downloaded." : "Slides downloaded.";
	}

	@Override
	public void finish() {
		transitioning = true;
		super.finish();
	}
}
