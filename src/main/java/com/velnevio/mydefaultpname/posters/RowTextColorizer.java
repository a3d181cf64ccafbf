/*
 * Colours a poster row's title with the one colour given at construction, whatever the poster.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.RecyclerHeader;
import com.velnevio.tsmb17.R;

/**
 * Gives the row's text the event's cell text colour.
 */
public class RowTextColorizer implements RecyclerHeader<PosterData, View> {

	/**
	 * A resolved colour value rather than a resource id, because it goes straight to setTextColor.
	 */
	private final int cellTextColor;

	public RowTextColorizer(int cellTextColor) {
		this.cellTextColor = cellTextColor;
	}

	@Override
	public void bind(View row, PosterData poster) {
		((TextView) row.findViewById(R.id.row_title_tv)).setTextColor(cellTextColor);
	}
}
