/*
 * An EntityLoader for MeetingData within one conference, made by handing the base the MeetingData
 * class token and the conference.
 */
package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded meetings.
 */
public class MeetingLoader extends EntityLoader<MeetingData> {

	public MeetingLoader(Conference conference) {
		super(MeetingData.class, conference);
	}
}
