package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded task data.
 */
public class TaskLoader implements DownloadHandler {

	public TaskLoader(Conference conference) {
	}
}
