package com.velnevio.mydefaultpname.footer;

import android.content.Context;
import android.widget.RadioGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the filter footer of a list screen: one button per entry (key -> label, in the
 * map's order), in the event's navigation colours.
 */
public class FilterFooterBuilder {

	private final Context context;
	private int homeScreenVersion;
	private String foregroundColor;
	private String backgroundColor;
	private RadioGroup.OnCheckedChangeListener listener;
	private Map<String, String> labels = new LinkedHashMap<>();
	private String selected;
	private int lineCount = 1;

	public FilterFooterBuilder(Context context) {
		this.context = context;
	}

	public void setHomeScreenVersion(int homeScreenVersion) {
		this.homeScreenVersion = homeScreenVersion;
	}

	/**
	 * @param color the text colour, "#RRGGBB"
	 */
	public void setForegroundColor(String color) {
		this.foregroundColor = color;
	}

	/**
	 * @param color the background colour, "#RRGGBB"
	 */
	public void setBackgroundColor(String color) {
		this.backgroundColor = color;
	}

	public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * @param labels the buttons: key (the button's tag) -> label
	 */
	public void setLabels(Map<String, String> labels) {
		this.labels = labels;
	}

	/**
	 * @param key the key of the button checked at first
	 */
	public void setSelected(String key) {
		this.selected = key;
	}

	public void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	public FilterFooter build() {
		return new FilterFooter(context, homeScreenVersion, foregroundColor, backgroundColor, listener, labels,
				selected, lineCount);
	}
}
