package com.velnevio.mydefaultpname.recycler.section;

/**
 * A section of a list: its label and the position of its first item.
 */
public class SectionItem {

	private final CharSequence label;
	private final int position;

	public SectionItem(CharSequence label, int position) {
		this.label = label;
		this.position = position;
	}

	public CharSequence getLabel() {
		return label;
	}

	public int getPosition() {
		return position;
	}
}
