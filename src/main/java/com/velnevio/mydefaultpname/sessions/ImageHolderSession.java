/*
 * Binds a session's image into a row's ImageView through the shared ImageLoader and options.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Shows the session's image; a session without one shows none.
 */
public class ImageHolderSession implements RecyclerHeader<SessionData, ImageView> {

	private final ImageLoader imageLoader;
	private final ImageOptions options;

	public ImageHolderSession(ImageLoader imageLoader, ImageOptions options) {
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public void bind(ImageView view, SessionData item) {
		// Visibility is set on both branches because recycled rows keep the state from their
		// previous session.
		if (EventUtils.hasText(item.getImageUrl())) {
			view.setVisibility(View.VISIBLE);
			// The null argument passes no listener for the load.
			imageLoader.displayImage(view, item.getImageUrl(), options, null);
		} else {
			// GONE rather than INVISIBLE, so the row closes the space the image would take.
			view.setVisibility(View.GONE);
		}
	}
}
