package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded app data, then hands it on.
 */
public class ConfigLoaderB implements DownloadHandler {

	public ConfigLoaderB(DownloadHandler next, Conference conference) {
	}
}
