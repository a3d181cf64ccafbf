/*
 * Binds the poster's title, prefixed by its number when the number has text.
 */
package com.velnevio.mydefaultpname.posters;

import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Shows the poster's number and title.
 */
public class PosterRowTitleProvider implements RecyclerHeader<PosterData, TextView> {

	@Override
	public void bind(TextView view, PosterData poster) {
		String number = poster.getPosterNumber();
		// The number "&nbsp;" counts as none: number "12" with title "X" shows "12 - X", while
		// "&nbsp;" shows just "X".
		view.setText(EventUtils.hasText(number) && !"&nbsp;".equals(number) ? number + " - " + poster.getTitle()
				: poster.getTitle());
	}
}
