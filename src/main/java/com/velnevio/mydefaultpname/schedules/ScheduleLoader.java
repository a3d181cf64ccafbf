package com.velnevio.mydefaultpname.schedules;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded schedule data.
 */
public class ScheduleLoader extends PlainLoader {

	public ScheduleLoader(Conference conference) {
		super("Schedule", conference);
	}
}
