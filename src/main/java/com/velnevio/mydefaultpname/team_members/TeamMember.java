/*
 * A team member row stored with ORMLite, keyed by the id that comes with the data and read through
 * plain getters.
 */
package com.velnevio.mydefaultpname.team_members;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A member of the event's team (TeamMembers data, download type 28).
 */
@DatabaseTable
public class TeamMember {

	@DatabaseField(id = true)
	private String teamMemberId;
	@DatabaseField
	private String appClientID;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String firstName = "";
	@DatabaseField
	private String lastName = "";
	@DatabaseField
	private String title = "";
	@DatabaseField
	private String email = "";

	public String getTeamMemberId() {
		return teamMemberId;
	}

	/**
	 * Joins first and last name with one space, so an empty last name leaves a trailing space.
	 */
	public String getFullName() {
		return firstName + " " + lastName;
	}

	public String getTitle() {
		return title;
	}

	public String getEmail() {
		return email;
	}
}
