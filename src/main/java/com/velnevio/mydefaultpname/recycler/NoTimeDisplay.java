package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.widget.TextView;

/**
 * Hides the time of the row.
 */
public class NoTimeDisplay<T> implements RecyclerHeader<T, TextView> {

	@Override
	public void bind(TextView view, T item) {
		view.setVisibility(View.GONE);
	}
}
