/*
 * Binds the row's image, whose URL comes from a PresentationImageProvider, and loads it through
 * the ImageLoader.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationImageProvider;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Shows the row's image from the provider; a row without one shows none.
 */
public class SessionImageBinder implements RecyclerHeader<PresentationData, ImageView> {

	private final PresentationImageProvider images;
	private final ImageLoader imageLoader;

	public SessionImageBinder(PresentationImageProvider images, ImageLoader imageLoader) {
		this.images = images;
		this.imageLoader = imageLoader;
	}

	@Override
	public void bind(ImageView view, PresentationData item) {
		// The provider, not the item itself, decides which image a presentation row shows.
		String url = images.getImageUrl(item);
		// Visibility is reset on every bind, so a recycled row that had an image hides it when the
		// new item has none.
		view.setVisibility(EventUtils.hasText(url) ? View.VISIBLE : View.GONE);
		if (EventUtils.hasText(url)) {
			// The load starts only for a non-blank URL, so an empty one never reaches the loader.
			imageLoader.load(view, url);
		}
	}
}
