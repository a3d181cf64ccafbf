package com.velnevio.mydefaultpname.actionbar.fragments;

/**
 * The app's fragments, named for their tags.
 */
public enum FragmentType {
	NAVIGATION_FRAG("navigation"),
	EXHIBITOR_DISPLAY("exhibitorDisplay");

	private final String name;

	FragmentType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
