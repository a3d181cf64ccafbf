/*
 * Shows a poster's thumbnail in a square ImageView. The dp side is parsed once at construction and
 * converted to pixels on each bind, the old image is cleared, and the loader is called only when
 * the thumbnail URL has text.
 */
package com.velnevio.mydefaultpname.posters;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Shows the poster's thumbnail, a square of the given size (dp).
 */
public class PosterThumbnailHeader implements RecyclerHeader<PosterData, ImageView> {

	private final int sizeDp;
	private final ImageLoader imageLoader;
	private final ImageOptions options;

	public PosterThumbnailHeader(String size, ImageLoader imageLoader, ImageOptions options) {
		this.sizeDp = Integer.parseInt(size.trim());
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public void bind(ImageView view, PosterData poster) {
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
				view.getResources().getDisplayMetrics());
		view.getLayoutParams().width = px;
		view.getLayoutParams().height = px;
		view.setVisibility(View.VISIBLE);
		// Cleared first so that a reused view shows nothing, rather than the last poster's image,
		// when this poster has no thumbnail.
		view.setImageDrawable(null);
		if (EventUtils.hasText(poster.getPosterThumbnail())) {
			imageLoader.displayImage(view, poster.getPosterThumbnail(), options, null);
		}
	}
}
