package com.velnevio.mydefaultpname.schedules;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded schedule data.
 */
public class ScheduleLoader implements DownloadHandler {

	public ScheduleLoader(Conference conference) {
	}
}
