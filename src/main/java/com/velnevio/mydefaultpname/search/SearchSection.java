package com.velnevio.mydefaultpname.search;

/**
 * A group of the universal search results: the type of its rows (1 presentation, 2 speaker, 3
 * poster, 4 poster presenter, 5 exhibitor, 6 app user, 7 attendee, 8 who's who, 9 document, 10
 * team member, 11 feed, 12 session, 13 more info, 14 booth staff, 15 lead), its title, the row
 * layout and the display flags of its rows (UniversalSearchExpandableListAdapter).
 */
public class SearchSection {

	private final int type;
	private final String title;
	private final int layoutRes;
	private final int flags;

	public SearchSection(int type, String title, int layoutRes, int flags) {
		this.type = type;
		this.title = title;
		this.layoutRes = layoutRes;
		this.flags = flags;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public int getLayoutRes() {
		return layoutRes;
	}

	public int getFlags() {
		return flags;
	}
}
