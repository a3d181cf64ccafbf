package com.velnevio.mydefaultpname.sessions;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A session of the event (Schedule data); its day is "EEEE, MMMM d, yyyy" or holds "On Demand".
 */
@DatabaseTable
public class SessionData {

	@DatabaseField(id = true)
	private String sessionID;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String date = "";
	@DatabaseField
	private String dateNoYear = "";
	@DatabaseField
	private int ssOrder;
	@DatabaseField
	private String ssLabel = "";
	@DatabaseField
	private String sessionName = "";
	@DatabaseField
	private String sessionNumber = "0";
	@DatabaseField
	private String sessionTimeStartUnixTime = "0";
	@DatabaseField
	private String startTime = "";
	@DatabaseField
	private String endTime = "";
	@DatabaseField
	private String type = "";
	@DatabaseField
	private String imageUrl = "";
	@DatabaseField
	private String harvID = "";
	@SerializedName("abstract")
	@DatabaseField
	private String sessionAbstract;

	public String getSessionID() {
		return sessionID;
	}

	public String getDate() {
		return date;
	}

	public String getDateNoYear() {
		return dateNoYear;
	}

	/**
	 * @return the label of the super session it belongs to
	 */
	public String getSsLabel() {
		return ssLabel;
	}

	public String getSessionName() {
		return sessionName;
	}

	/**
	 * @return the session's number, "0" for none
	 */
	public String getSessionNumber() {
		return sessionNumber;
	}

	/**
	 * @return the start as UNIX seconds, in text
	 */
	public String getSessionTimeStartUnixTime() {
		return sessionTimeStartUnixTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getType() {
		return type;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @return the harvester id of the session's own presentation (its profile), "" for none
	 */
	public String getHarvID() {
		return harvID;
	}

	public String getAbstract() {
		return sessionAbstract;
	}

	public boolean isOnDemand() {
		return date != null && date.contains("On Demand");
	}
}
