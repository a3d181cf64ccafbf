package com.velnevio.mydefaultpname.recycler.section;

/**
 * A section of a list: its header label and the index of its first item.
 */
public class SectionItem {

	private final CharSequence label;
	private final int index;

	public SectionItem(CharSequence label, int index) {
		this.label = label;
		this.index = index;
	}

	public CharSequence getLabel() {
		return label;
	}

	public int getIndex() {
		return index;
	}
}
