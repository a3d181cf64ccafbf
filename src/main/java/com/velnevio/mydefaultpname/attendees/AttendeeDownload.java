/*
 * Runs the download named "Attendee" for a conference, loading its rows as AttendeeData through an
 * EntityLoader.
 */
package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Download of the event's Attendee data.
 */
public class AttendeeDownload extends DownloadTask {

	public AttendeeDownload(Conference conference) {
		super("Attendee", new EntityLoader<AttendeeData>(AttendeeData.class, conference) {
		}, conference);
	}
}
