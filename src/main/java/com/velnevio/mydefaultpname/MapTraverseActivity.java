/*
 * Shows one map image in a zoomable view, loaded through the inherited image loader, with a
 * progress bar from the layout. onCreate stores the display options and a second load listener in
 * fields before the first load starts, so both are set whenever a later call of retryImageLoad
 * runs the same loader call again with the view, address, options and listener it is given.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.PhotoLoadingListener;
import com.velnevio.tsmb17.R;

/**
 * Shows a map image (extra "mapUrl") that can be zoomed and panned; a load that ran out of memory
 * is tried once more.
 */
public class MapTraverseActivity extends BaseActivity {

	ImageView mapImage;
	ProgressBar progressBar;
	ImageOptions loadOptions;
	PhotoLoadingListener loadListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_traverse);
		mapImage = findViewById(R.id.map_image);
		progressBar = findViewById(R.id.map_progress);
		loadOptions = getDisplayOptions();
		loadListener = new MapImageLoadListener(this);
		// The first load reports to MapImageFailListener; MapImageLoadListener is only kept in
		// loadListener and is not passed here.
		imageLoader.displayImage(mapImage, getIntent().getStringExtra("mapUrl"), loadOptions,
				new MapImageFailListener(this));
	}

	static void retryImageLoad(MapTraverseActivity activity, ImageView view, String uri, ImageOptions options,
			PhotoLoadingListener listener) {
		activity.imageLoader.displayImage(view, uri, options, listener);
	}
}
