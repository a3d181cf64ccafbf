/*
 * An ORMLite table row recording a usage or log record for one event: its data id, its type, extra
 * text, and whether it was sent. Type strings name the kind counted by ReportingMetrics.
 */
package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A usage or log record, kept for the statistics upload.
 */
@DatabaseTable
public class ReportingData {

	/**
	 * Assigned by ORMLite when the row is created; null before that.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String dataId;
	@DatabaseField
	private String dataType;
	@DatabaseField
	private String extraData;
	/**
	 * Stored as text; only the exact string "1" counts as sent, so null or any other value means
	 * unsent.
	 */
	@DatabaseField
	private String reported;

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public String getDataId() {
		return dataId;
	}

	public String getDataType() {
		return dataType;
	}

	public String getExtraData() {
		return extraData;
	}

	/**
	 * @return true once the record was sent to the server
	 */
	public boolean isReported() {
		// Written as "1".equals so a null field reads as unsent instead of throwing.
		return "1".equals(reported);
	}

	public void setReported(String reported) {
		this.reported = reported;
	}
}
