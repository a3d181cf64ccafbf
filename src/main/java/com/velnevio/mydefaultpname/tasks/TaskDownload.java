/*
 * A DownloadTask bound to the "Task" type name, passing on the given next handler and conference.
 */
package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Task data.
 */
public class TaskDownload extends DownloadTask {

	public TaskDownload(DownloadHandler next, Conference conference) {
		super("Task", next, conference);
	}
}
