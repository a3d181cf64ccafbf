package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A record of the sync queue: the data changed on the device (a bookmark, a booth view) for the server.
 */
@DatabaseTable
public class SyncData {

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String dataId;
	@DatabaseField
	private String dataType;
	@DatabaseField
	private String postData;

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public String getDataId() {
		return dataId;
	}

	public String getDataType() {
		return dataType;
	}

	public String getPostData() {
		return postData;
	}
}
