/*
 * Builds a row binder lambda that reads the factory's config, loader and options each time a row
 * is bound. The icon slot is shown and loaded only when the event's photo switch is on and the
 * presenter has a photo URL; otherwise it is hidden.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountSession;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;
import com.velnevio.tsmb17.R;

/**
 * Binds the presenter rows of the universal search: name, organization and, when the event
 * shows speaker photos, the photo.
 */
public class PresenterAdapterFactory {

	private final ConfigInfo config;
	private final ImageLoader loader;
	private final ImageOptions options;

	public PresenterAdapterFactory(ConfigInfo config, AccountSession session, ImageLoader loader, ImageOptions options,
			Conference conference) {
		this.config = config;
		this.loader = loader;
		this.options = options;
	}

	public RecyclerHeader<PresenterData, View> create() {
		return (row, presenter) -> {
			((TextView) row.findViewById(R.id.row_title)).setText(presenter.getFulln());
			((TextView) row.findViewById(R.id.row_subtitle)).setText(presenter.getOrg());
			// Both checks must pass, so a presenter without a photo URL gets no icon even when the
			// event shows speaker photos.
			if (config.showSpeakerPhotos() && EventUtils.hasText(presenter.getPhoto())) {
				ImageView photo = row.findViewById(R.id.row_icon);
				photo.setVisibility(View.VISIBLE);
				loader.displayImage(photo, presenter.getPhoto(), options, null);
			} else {
				// Setting GONE here keeps a reused row view from showing an icon made visible for
				// an earlier presenter.
				row.findViewById(R.id.row_icon).setVisibility(View.GONE);
			}
		};
	}
}
