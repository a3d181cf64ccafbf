/*
 * Holds the eight list colours as strings and parses one on each getter call, with nothing cached.
 * Each getter falls back to a fixed colour through EventUtils.parseColorOrDefault. The fallbacks
 * are white for the background, light grey for the header background, black for the texts and
 * foregrounds, dark grey for the audio label, and transparent for the index background.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.Color;

import com.velnevio.mydefaultpname.EventUtils;

import java.io.Serializable;

/**
 * The colours ("#RRGGBB") of the poster list (part of the event settings).
 */
public class PosterSettings implements Serializable {

	private String backgroundColor;
	private String headerBackgroundColor;
	private String headerTextColor;
	private String cellTextColor;
	private String audioLabelColor;
	private String foregroundColor;
	private String indexForegroundColor;
	private String indexBackgroundColor;

	public int getBackgroundColor() {
		return EventUtils.parseColorOrDefault(backgroundColor, Color.WHITE);
	}

	public int getHeaderBackgroundColor() {
		return EventUtils.parseColorOrDefault(headerBackgroundColor, Color.LTGRAY);
	}

	public int getHeaderTextColor() {
		return EventUtils.parseColorOrDefault(headerTextColor, Color.BLACK);
	}

	public int getCellTextColor() {
		return EventUtils.parseColorOrDefault(cellTextColor, Color.BLACK);
	}

	public int getAudioLabelColor() {
		return EventUtils.parseColorOrDefault(audioLabelColor, Color.DKGRAY);
	}

	public int getForegroundColor() {
		return EventUtils.parseColorOrDefault(foregroundColor, Color.BLACK);
	}

	public int getIndexForegroundColor() {
		return EventUtils.parseColorOrDefault(indexForegroundColor, Color.BLACK);
	}

	public int getIndexBackgroundColor() {
		// The transparent fallback lets whatever lies behind the index show through.
		return EventUtils.parseColorOrDefault(indexBackgroundColor, Color.TRANSPARENT);
	}
}
