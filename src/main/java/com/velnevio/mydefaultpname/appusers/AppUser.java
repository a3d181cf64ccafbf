package com.velnevio.mydefaultpname.appusers;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An app user (attendee) of the event (AppUser data, download type 3).
 */
@DatabaseTable
public class AppUser implements Serializable {

	@DatabaseField(id = true)
	private String accountID;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String firstName = "";
	@DatabaseField
	private String lastName = "";
	@DatabaseField
	private String org = "";
	@DatabaseField
	private String email = "";

	public String getAccountID() {
		return accountID;
	}

	public String getOrg() {
		return org;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * @return the user's first and last name
	 */
	@Override
	public String toString() {
		return (firstName + " " + lastName).trim();
	}
}
