package com.velnevio.mydefaultpname.meeting;

import android.widget.ImageView;

import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Shows the row's icon: a meeting or a bookmarked presentation.
 */
public class ThumbnailLoader implements RecyclerHeader<ScheduleItem, ImageView> {

	@Override
	public void bind(ImageView view, ScheduleItem item) {
		view.setImageResource(item.getIcon());
	}
}
