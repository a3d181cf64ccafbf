/*
 * Swaps a GradientDrawable background to a darker shade on touch-down and back to the base colour
 * on any later touch event.
 */
package com.velnevio.mydefaultpname.utils.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Darkens a button's background while it is pressed; the click still fires.
 */
public class ColorTouchListener implements View.OnTouchListener {

	private final int color;

	public ColorTouchListener(int color) {
		this.color = color;
	}

	public ColorTouchListener(String hexColor) {
		this(Color.parseColor(hexColor));
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Drawable background = view.getBackground();
		if (background instanceof GradientDrawable) {
			boolean pressed = event.getAction() == MotionEvent.ACTION_DOWN;
			((GradientDrawable) background).setColor(pressed ? darker(color) : color);
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}

	private static int darker(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Scales HSV brightness by 0.8 with alpha kept, e.g. grey 0x808080 (value about 0.50)
		// becomes about 0x666666.
		hsv[2] *= 0.8f;
		return Color.HSVToColor(Color.alpha(color), hsv);
	}
}
