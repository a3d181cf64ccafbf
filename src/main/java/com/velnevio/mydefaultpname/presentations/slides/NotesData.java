package com.velnevio.mydefaultpname.presentations.slides;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A note the user wrote; synced is "0" until it is uploaded.
 */
@DatabaseTable
public class NotesData {

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String synced = "0";
}
