package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded tasks of the event.
 */
public class TaskLoader extends EntityLoader<TaskData> {

	public TaskLoader(Conference conference) {
		super(TaskData.class, conference);
	}
}
