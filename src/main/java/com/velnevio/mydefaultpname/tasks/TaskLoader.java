package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded task data.
 */
public class TaskLoader extends PlainLoader {

	public TaskLoader(Conference conference) {
		super("Task", conference);
	}
}
