package com.velnevio.mydefaultpname.config;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The configuration row of an event. Colours are "#RRGGBB" text.
 */
@DatabaseTable
public class ConfigInfo {

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String appClientID;
	@DatabaseField
	private int homeScreenVersion;
	@DatabaseField
	private String navFgColor;
	@DatabaseField
	private String posterQRscanner;
	@DatabaseField
	private boolean universalSearch;
	@DatabaseField
	private boolean showExhibitorSendInfo;
	@DatabaseField
	private boolean killTraffic;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private EventJson eventJson = new EventJson();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public int getHomeScreenVersion() {
		return homeScreenVersion;
	}

	public String getNavFgColor() {
		return navFgColor;
	}

	public String getPosterQRscanner() {
		return posterQRscanner;
	}

	public boolean isUniversalSearchEnabled() {
		return universalSearch;
	}

	public boolean showExhibitorSendInfo() {
		return showExhibitorSendInfo;
	}

	/**
	 * @return true when the app must send no statistics to the server
	 */
	public boolean killTraffic() {
		return killTraffic;
	}

	public EventJson getEventJson() {
		return eventJson;
	}
}
