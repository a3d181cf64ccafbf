package com.velnevio.mydefaultpname.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells whether the last touch of a view was a horizontal swipe; the touch still clicks.
 */
public class SwipeDetector implements View.OnTouchListener {

	private static final int MIN_DISTANCE = 100;

	private float downX;
	private boolean swiped;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			swiped = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			swiped = Math.abs(event.getX() - downX) > MIN_DISTANCE;
		}
		return false;
	}

	public boolean swipeDetected() {
		return swiped;
	}
}
