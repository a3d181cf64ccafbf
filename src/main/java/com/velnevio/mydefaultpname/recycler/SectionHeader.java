package com.velnevio.mydefaultpname.recycler;

/**
 * An entry of a list's side index: its label and the position it jumps to.
 */
public class SectionHeader {

	private final String label;
	private final int position;

	public SectionHeader(String label, int position) {
		this.label = label;
		this.position = position;
	}

	public String getLabel() {
		return label;
	}

	public int getPosition() {
		return position;
	}
}
