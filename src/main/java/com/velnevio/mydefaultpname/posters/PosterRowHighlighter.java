package com.velnevio.mydefaultpname.posters;

import android.graphics.Color;
import android.view.View;

import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Tints the row of a bookmarked poster with a light shade of the cell text colour.
 */
public class PosterRowHighlighter implements RecyclerHeader<PosterData, View> {

	private final int cellTextColor;

	public PosterRowHighlighter(int cellTextColor) {
		this.cellTextColor = cellTextColor;
	}

	@Override
	public void bind(View row, PosterData poster) {
		row.setBackgroundColor(poster.isBookmarked()
				? Color.argb(0x20, Color.red(cellTextColor), Color.green(cellTextColor), Color.blue(cellTextColor))
				: Color.TRANSPARENT);
	}
}
