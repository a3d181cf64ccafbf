/*
 * Fills a schedule row's title and subtitle text views from the item, and hides the subtitle view
 * when the subtitle has no text.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;
import com.velnevio.tsmb17.R;

/**
 * Shows the row's title and subtitle (room and authors, or the meeting's location).
 */
public class ScheduleRowBinder implements RecyclerHeader<ScheduleItem, View> {

	@Override
	public void bind(View row, ScheduleItem item) {
		((TextView) row.findViewById(R.id.row_title_tv)).setText(item.getTitle());
		TextView subtitle = row.findViewById(R.id.row_subtitle_tv);
		subtitle.setText(item.getSubtitle());
		// Visibility is set both ways on each bind, so a view hidden for one item shows again for
		// the next.
		subtitle.setVisibility(EventUtils.hasText(item.getSubtitle()) ? View.VISIBLE : View.GONE);
	}
}
