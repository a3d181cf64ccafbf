package com.velnevio.mydefaultpname.recycler;

import android.widget.TextView;

/**
 * Shows the text item as the row's title.
 */
public class TitleRowBinder implements RecyclerHeader<String, TextView> {

	@Override
	public void bind(TextView view, String item) {
		view.setText(item);
	}
}
