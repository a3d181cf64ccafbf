package com.velnevio.mydefaultpname.events;

import com.velnevio.mydefaultpname.config.ConfigInfo;

/**
 * Posted when the event's configuration is downloaded anew.
 */
public class ConfigInfoEvent {

	private final ConfigInfo configInfo;

	/**
	 * @param configInfo the stored configuration, null when none could be read
	 */
	public ConfigInfoEvent(ConfigInfo configInfo) {
		this.configInfo = configInfo;
	}

	public ConfigInfo getConfigInfo() {
		return configInfo;
	}
}
