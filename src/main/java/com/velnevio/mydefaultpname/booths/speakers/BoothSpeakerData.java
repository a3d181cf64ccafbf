/*
 * A stored row linking a booth of an event to the account of one of its speakers.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A speaker of a booth.
 */
@DatabaseTable
public class BoothSpeakerData {

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String boothID;
	/**
	 * Defaults to "", and BoostSettingsHelper returns it for a logged-in account.
	 */
	@DatabaseField
	private String accountID = "";

	public String getAccountID() {
		return accountID;
	}
}
