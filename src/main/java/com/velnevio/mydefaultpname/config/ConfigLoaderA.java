package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded configuration data.
 */
public class ConfigLoaderA implements DownloadHandler {

	public ConfigLoaderA(Conference conference) {
	}
}
