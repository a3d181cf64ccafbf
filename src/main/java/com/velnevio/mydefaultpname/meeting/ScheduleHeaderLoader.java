/*
 * Binds a session-header row of the schedule list. It scans the cached presentations for the first
 * one in the header's session that has a thumbnail URL, then shows the row's image view and loads
 * that image into it with the cache's image options. Rows that are not session headers are left
 * untouched.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.cache.CachedSupplier;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.tsmb17.R;

/**
 * Shows on a session header the slides thumbnail of the first presentation of its session that
 * has one, from the event's cached presentations.
 */
public class ScheduleHeaderLoader implements RecyclerHeader<ScheduleItem, View> {

	private final ImageLoader imageLoader;
	private final CachedSupplier<PresentationData> presentations;

	public ScheduleHeaderLoader(ImageLoader imageLoader, CachedSupplier<PresentationData> presentations) {
		this.imageLoader = imageLoader;
		this.presentations = presentations;
	}

	@Override
	public void bind(View row, ScheduleItem item) {
		// Only session headers get a thumbnail. Other rows return at once, so their image view
		// keeps whatever visibility the layout or an earlier bind gave it.
		if (!item.isSessionHeader()) {
			return;
		}
		ImageView image = row.findViewById(R.id.row_image_iv);
		for (PresentationData presentation : presentations.get()) {
			// The first match in list order wins. When nothing matches, the image view's
			// visibility is not changed here.
			if (item.getPresentation().getSessionID().equals(presentation.getSessionID())
					&& EventUtils.hasText(presentation.getThumbnailUrl())) {
				image.setVisibility(View.VISIBLE);
				imageLoader.displayImage(image, presentation.getThumbnailUrl(), presentations.getOptions(), null);
				return;
			}
		}
	}
}
