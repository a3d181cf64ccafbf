package com.velnevio.mydefaultpname.recycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.recycler.section.SectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a header bar with the section label above the first row of each section; a sticky
 * decoration keeps the header of the section at the top of the list in view.
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration {

	private int headerHeight;
	private final boolean sticky;
	private final Paint background = new Paint();
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Each item's index is the adapter position of its section's first row; sectionOf relies on
	 * the indexes rising, since the last one at or before a position wins.
	 */
	private List<SectionItem> headers = new ArrayList<>();

	public HeaderDecoration(int headerHeightPx, boolean sticky) {
		this(headerHeightPx, sticky, Color.LTGRAY, Color.BLACK);
	}

	public HeaderDecoration(int headerHeightPx, boolean sticky, int backgroundColor, int textColor) {
		this.headerHeight = headerHeightPx;
		this.sticky = sticky;
		background.setColor(backgroundColor);
		text.setColor(textColor);
		// For a 48 px header the text is 24 px, drawn 16 px from the left on a baseline 33.6 px
		// down.
		text.setTextSize(headerHeightPx / 2f);
	}

	public void setHeaders(List<SectionItem> headers) {
		this.headers = headers;
	}

	/**
	 * @return the section starting at the position, or null
	 */
	SectionItem sectionAt(int position) {
		for (SectionItem header : headers) {
			if (header.getIndex() == position) {
				return header;
			}
		}
		return null;
	}

	/**
	 * @return the section the position belongs to, or null
	 */
	private SectionItem sectionOf(int position) {
		SectionItem found = null;
		for (SectionItem header : headers) {
			if (header.getIndex() <= position) {
				found = header;
			}
		}
		return found;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// Space is reserved only above rows that start a section.
		outRect.set(0, sectionAt(position) != null ? headerHeight : 0, 0, 0);
	}

	/**
	 * Draws each header in the space this decoration reserved above its row (above the space of the
	 * list's decorations added before it); the sticky header of the section at the top of the list
	 * stands for that section's own header once this is out of view.
	 */
	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		// Sticky mode follows the section of the topmost visible row.
		SectionItem current = sticky && parent.getChildCount() > 0
				? sectionOf(parent.getChildAdapterPosition(parent.getChildAt(0))) : null;
		// The top of the highest header drawn in place; it pushes the sticky header up as it
		// arrives.
		int nextTop = Integer.MAX_VALUE;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			SectionItem section = sectionAt(parent.getChildAdapterPosition(child));
			if (section != null) {
				int top = headerTop(child, parent, state);
				if (section != current) {
					draw(canvas, parent, section, top);
					nextTop = Math.min(nextTop, top);
				} else if (top >= 0) {
					draw(canvas, parent, section, top);
					current = null;
				}
			}
		}
		if (current != null) {
			// With a 48 px header and the next header at 30 px, the sticky one is drawn at -18 and
			// slides off; with no header near, it is drawn at 0.
			draw(canvas, parent, current, Math.min(0, nextTop - headerHeight));
		}
	}

	/**
	 * @return the top of this decoration's space above the row
	 */
	private int headerTop(View child, RecyclerView parent, RecyclerView.State state) {
		// RecyclerView stacks decoration offsets in the order the decorations were added, so the
		// offsets of those up to and including this one are subtracted from the row's top.
		int top = child.getTop();
		Rect offsets = new Rect();
		for (int i = 0; i < parent.getItemDecorationCount(); i++) {
			parent.getItemDecorationAt(i).getItemOffsets(offsets, child, parent, state);
			top -= offsets.top;
			if (parent.getItemDecorationAt(i) == this) {
				break;
			}
		}
		return top;
	}

	private void draw(Canvas canvas, RecyclerView parent, SectionItem section, int top) {
		canvas.drawRect(0, top, parent.getWidth(), top + headerHeight, background);
		CharSequence label = section.getLabel();
		if (label != null) {
			canvas.drawText(label.toString(), headerHeight / 3f, top + headerHeight * 0.7f, text);
		}
	}

	/**
	 * Builds a decoration step by step.
	 */
	public static class HeaderDecorationBuilder {

		private int headerHeight;
		private boolean sticky;
		private int backgroundColor = Color.LTGRAY;
		private int textColor = Color.BLACK;

		public HeaderDecorationBuilder(int headerHeight) {
			this.headerHeight = headerHeight;
		}

		public HeaderDecorationBuilder setSticky(boolean sticky) {
			this.sticky = sticky;
			return this;
		}

		public HeaderDecorationBuilder setHeaderHeight(int headerHeight) {
			this.headerHeight = headerHeight;
			return this;
		}

		public HeaderDecorationBuilder setTextColor(int textColor) {
			this.textColor = textColor;
			return this;
		}

		public HeaderDecorationBuilder setBackgroundColor(int backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

		public HeaderDecoration build() {
			return new HeaderDecoration(headerHeight, sticky, backgroundColor, textColor);
		}
	}
}
