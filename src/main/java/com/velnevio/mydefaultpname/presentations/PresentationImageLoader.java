/*
 * Sets a row's image to the photo of the first presenter of its presentation that has one, looked
 * up in the presenter store on each bind. Session rows, which have no id, and presentations
 * without a photo hide the view.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataManager;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Shows the photo of the first presenter of the row's presentation (none for a session row).
 */
public class PresentationImageLoader implements RecyclerHeader<PresentationData, ImageView> {

	private final ImageLoader imageLoader;
	private final ImageOptions options;

	public PresentationImageLoader(ImageLoader imageLoader, ImageOptions options) {
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public void bind(ImageView view, PresentationData item) {
		String photo = null;
		if (item.getId() != null) {
			Context context = view.getContext();
			for (PresenterData presenter : new PresenterDataManager(context, null)
					.getPresenterGroup(item.getId(), item.getAppClientID(), item.getAppEventID()).getPresenters()) {
				// The loop keeps running after a hit, but the null check keeps the first presenter
				// whose photo has text and ignores later ones.
				if (photo == null && EventUtils.hasText(presenter.getPhoto())) {
					photo = presenter.getPhoto();
				}
			}
		}
		// GONE rather than INVISIBLE, so a row without a photo gives its space to the other views.
		view.setVisibility(photo == null ? View.GONE : View.VISIBLE);
		if (photo != null) {
			imageLoader.displayImage(view, photo, options, null);
		}
	}
}
