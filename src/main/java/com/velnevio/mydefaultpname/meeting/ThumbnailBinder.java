/*
 * Shows a schedule row's thumbnail view only when the item has a thumbnail URL, and loads the
 * image into it with the options given at construction.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Shows the slides thumbnail of a presentation row that has one.
 */
public class ThumbnailBinder implements RecyclerHeader<ScheduleItem, ImageView> {

	private final ImageLoader imageLoader;
	private final ImageOptions options;

	public ThumbnailBinder(ImageLoader imageLoader, ImageOptions options) {
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public void bind(ImageView view, ScheduleItem item) {
		boolean shown = EventUtils.hasText(item.getThumbnailUrl());
		// Visibility is set both ways on each bind so a reused view does not keep an earlier row's
		// state. No image load is started while the view is hidden.
		view.setVisibility(shown ? View.VISIBLE : View.GONE);
		if (shown) {
			imageLoader.displayImage(view, item.getThumbnailUrl(), options, null);
		}
	}
}
