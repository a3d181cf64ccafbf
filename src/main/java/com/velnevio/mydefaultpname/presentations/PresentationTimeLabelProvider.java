package com.velnevio.mydefaultpname.presentations;

import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Shows the row's time: its length when the presentation shows one ("1"), else start - end.
 */
public class PresentationTimeLabelProvider implements RecyclerHeader<PresentationData, TextView> {

	@Override
	public void bind(TextView view, PresentationData item) {
		view.setText("1".equals(item.getTimeDisplay()) ? item.getTimeLength()
				: String.format("%s - %s", item.getStart(), item.getEnd()));
	}
}
