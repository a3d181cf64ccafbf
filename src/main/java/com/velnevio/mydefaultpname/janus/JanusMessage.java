package com.velnevio.mydefaultpname.janus;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A counter message of an event, queued for the Janus server.
 */
@DatabaseTable
public class JanusMessage {

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String eventId;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
}
