/*
 * OrmLite row of one event document, keyed by its String id. The client and event id columns carry
 * no getters and serve as query columns. The text fields start as empty strings on a newly built
 * object.
 */
package com.velnevio.mydefaultpname.documents;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A document of the event (Documents data, download type 27).
 */
@DatabaseTable
public class DocumentData {

	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String appClientID;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String status = "";
	@DatabaseField
	private String title = "";
	@DatabaseField
	private String details = "";
	@DatabaseField
	private String group = "";
	@DatabaseField
	private String url = "";

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}

	public String getUrl() {
		return url;
	}
}
