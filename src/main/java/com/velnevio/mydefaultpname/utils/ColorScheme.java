package com.velnevio.mydefaultpname.utils;

/**
 * The foreground and background colours of a screen's rows.
 */
public class ColorScheme {

	private final int foreground;
	private final int background;

	public ColorScheme(int foreground, int background) {
		this.foreground = foreground;
		this.background = background;
	}

	public int getForeground() {
		return foreground;
	}

	public int getBackground() {
		return background;
	}
}
