package com.velnevio.mydefaultpname.config;

/**
 * An element of a "more info" page: its title and, for a text element, its HTML text.
 */
public class MoreInfoElement {

	/**
	 * The kinds of elements: TEXT expands to its text; the others show their title only.
	 */
	public enum InfoElementType {
		TEXT, LINK, PHONE, EMAIL
	}

	private String title;
	private String text;
	private InfoElementType infoElementType = InfoElementType.TEXT;

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public InfoElementType getInfoElementType() {
		return infoElementType;
	}
}
