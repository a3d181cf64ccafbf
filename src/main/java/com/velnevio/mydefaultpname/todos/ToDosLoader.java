package com.velnevio.mydefaultpname.todos;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded to-do data.
 */
public class ToDosLoader implements DownloadHandler {

	public ToDosLoader(Conference conference) {
	}
}
