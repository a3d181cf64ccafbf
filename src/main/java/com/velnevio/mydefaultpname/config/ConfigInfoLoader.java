package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded configuration data: the event's ConfigInfo row.
 */
public class ConfigInfoLoader extends EntityLoader<ConfigInfo> {

	public ConfigInfoLoader(Conference conference) {
		// The downloaded data is stored as ConfigInfo rows for this conference.
		super(ConfigInfo.class, conference);
	}
}
