/*
 * Holds a stored attendee row: a generated key, the event it belongs to, and name, organization
 * and title text, which the getters read back.
 */
package com.velnevio.mydefaultpname.attendees;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An attendee of the event (Attendee data, download type 4).
 */
@DatabaseTable
public class AttendeeData implements Serializable {

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String firstName = "";
	@DatabaseField
	private String lastName = "";
	@DatabaseField
	private String organization = "";
	@DatabaseField
	private String title = "";

	/**
	 * The names are joined with one space, so with both names at their empty defaults the result
	 * is a single space.
	 */
	public String getFullName() {
		return firstName + " " + lastName;
	}

	public String getOrganization() {
		return organization;
	}

	public String getTitle() {
		return title;
	}
}
