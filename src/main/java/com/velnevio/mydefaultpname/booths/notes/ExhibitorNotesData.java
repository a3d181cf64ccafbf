/*
 * A stored row holding the user's note text on an exhibitor, linked to its booth, company and
 * event by id strings.
 */
package com.velnevio.mydefaultpname.booths.notes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The user's notes on an exhibitor (ExhibitorNote data, download type 16).
 */
@DatabaseTable
public class ExhibitorNotesData {

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String appEventID;
	/**
	 * The booth and company ids link the note to a BoothData row.
	 */
	@DatabaseField
	private String notesBoothID;
	@DatabaseField
	private String notesCompanyID;
	@DatabaseField
	private String notesEventID;
	/**
	 * Starts as "", so a note with no text still gives a string.
	 */
	@DatabaseField
	private String notesText = "";

	public String getNotesText() {
		return notesText;
	}
}
