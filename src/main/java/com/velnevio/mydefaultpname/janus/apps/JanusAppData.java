package com.velnevio.mydefaultpname.janus.apps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The Janus app data of an event, downloaded with the event's container.
 */
@DatabaseTable
public class JanusAppData {

	@DatabaseField(id = true)
	private String appEventID;

	public String getEventId() {
		return appEventID;
	}
}
