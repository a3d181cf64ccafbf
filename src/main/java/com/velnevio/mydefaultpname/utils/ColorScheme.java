package com.velnevio.mydefaultpname.utils;

/**
 * The colours of a screen's rows: the foreground and background colours of its navigation.
 */
public class ColorScheme {

	/**
	 * Set once in the constructor; a scheme never changes afterwards.
	 */
	private final int background;

	public ColorScheme(int foreground, int background) {
		this.background = background;
	}

	/**
	 * @return the navigation background colour, the accent of rows on the screen's background
	 */
	public int getBackground() {
		return background;
	}
}
