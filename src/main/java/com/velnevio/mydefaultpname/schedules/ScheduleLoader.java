/*
 * Downloads and stores the event's sessions, using EntityLoader with SessionData as the entity
 * type.
 */
package com.velnevio.mydefaultpname.schedules;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;
import com.velnevio.mydefaultpname.sessions.SessionData;

/**
 * Stores the downloaded schedule: the event's sessions.
 */
public class ScheduleLoader extends EntityLoader<SessionData> {

	/**
	 * The conference tells the base loader which event the sessions belong to.
	 */
	public ScheduleLoader(Conference conference) {
		super(SessionData.class, conference);
	}
}
