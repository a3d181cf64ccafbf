package com.velnevio.mydefaultpname.utils.ui;

import android.view.View;

public final class ButtonStyler {

	private ButtonStyler() {
	}

	/**
	 * Shows the view for a non-zero flag, removes it for 0.
	 */
	public static void setVisibility(View view, int show) {
		view.setVisibility(show == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Sets the view's height in px (-2 = wrap its content, 0 = collapsed).
	 */
	public static void setHeight(View view, int height) {
		view.getLayoutParams().height = height;
		view.requestLayout();
	}

	/**
	 * Colours the view's background, keeping its shape when it has one.
	 */
	public static void setBackgroundColor(View view, int color) {
		if (view.getBackground() != null) {
			view.getBackground().mutate().setTint(color);
		} else {
			view.setBackgroundColor(color);
		}
	}
}
