/*
 * One queued upload record stored with ORMLite; SyncManager.save stamps the event id, and upload
 * sends the other three strings as form fields.
 */
package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A record the user made (a bookmark, a booth impression) waiting in the sync queue for upload.
 */
@DatabaseTable
public class SyncData {

	/**
	 * The database assigns this key; SyncManager removes a sent record by matching its event, id,
	 * type and post data, not by this key.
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
	private String postData;

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getPostData() {
		return postData;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}
}
