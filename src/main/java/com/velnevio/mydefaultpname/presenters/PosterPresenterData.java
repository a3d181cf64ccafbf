/*
 * Maps one poster presenter row through ORMLite. The database assigns id, and harvesterId is the
 * key PosterPresenterDisplayActivity looks up.
 */
package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A presenter of the event's posters (Speaker data, download type 7).
 */
@DatabaseTable
public class PosterPresenterData {

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String harvesterId;
	@DatabaseField
	private String presenterFirstName = "";
	@DatabaseField
	private String presenterLastName = "";
	@DatabaseField
	private String organization = "";

	public String getHarvesterId() {
		return harvesterId;
	}

	/**
	 * New objects start with empty names, which give " " here; first name "A" and last name "B"
	 * give "A B".
	 */
	public String getFullName() {
		return presenterFirstName + " " + presenterLastName;
	}

	public String getOrganization() {
		return organization;
	}
}
