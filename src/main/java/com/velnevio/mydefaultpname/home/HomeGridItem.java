package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An item of the event's home screen (HomeScreenGrid data, download type 23). Its icon type is the
 * download type of the data its screen shows (numbered as in EventUtils.typeNameFor), or one of the
 * app's own screens below; a web page item opens its url.
 */
@DatabaseTable
public class HomeGridItem {

	public static final int WEB_PAGE = 100;
	public static final int SETTINGS = 101;
	public static final int SEARCH = 102;
	public static final int SESSIONS_BY_DAY = 103;

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private int iconType;
	@DatabaseField
	private String label = "";
	@DatabaseField
	private String url = "";

	HomeGridItem() {
	}

	HomeGridItem(int iconType, String label) {
		this.iconType = iconType;
		this.label = label;
	}

	public int getIconType() {
		return iconType;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return label;
	}
}
