/*
 * One staff member, serialized inside BoothData's staff list. It has no table of its own.
 */
package com.velnevio.mydefaultpname.booths.staff;

import java.io.Serializable;

/**
 * A member of a booth's staff (part of the booth's data).
 */
public class BoothStaff implements Serializable {

	/**
	 * The id that ExhibitorStaffDisplayActivity compares with its "boothstaffid" extra. It is 0
	 * when unset.
	 */
	private int boothStaffId;
	private String firstName = "";
	private String lastName = "";
	private String title = "";
	private String imageUrl = "";

	public int getBoothStaffId() {
		return boothStaffId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
