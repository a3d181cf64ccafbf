/*
 * A DownloadTask named "Config" for the conference, handing the given DownloadHandler to its
 * superclass as the next step.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Config data.
 */
public class ConfigDownload extends DownloadTask {

	public ConfigDownload(DownloadHandler next, Conference conference) {
		super("Config", next, conference);
	}
}
