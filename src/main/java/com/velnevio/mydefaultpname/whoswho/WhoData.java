/*
 * An entry of the who's who stored with ORMLite under a database-generated key, with its text
 * fields defaulting to empty strings.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An entry of the event's who's who (WhosWho data, download type 20).
 */
@DatabaseTable
public class WhoData {

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String appEventID;
	/**
	 * The entry's id from the data, kept apart from the generated key the database assigns.
	 */
	@DatabaseField
	private String whoID;
	@DatabaseField
	private String fullName = "";
	@DatabaseField
	private String title = "";
	@DatabaseField
	private String organization = "";
	@DatabaseField
	private String bio = "";

	public String getWhoID() {
		return whoID;
	}

	public String getFullName() {
		return fullName;
	}

	public String getTitle() {
		return title;
	}

	public String getOrganization() {
		return organization;
	}

	public String getBio() {
		return bio;
	}
}
