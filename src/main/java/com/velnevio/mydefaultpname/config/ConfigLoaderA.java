package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded configuration data: the event's ConfigInfo row.
 */
public class ConfigLoaderA extends EntityLoader<ConfigInfo> {

	public ConfigLoaderA(Conference conference) {
		super(ConfigInfo.class, conference);
	}
}
