package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadJsonObject;
import com.velnevio.mydefaultpname.feed.FeedSettings;

import java.io.Serializable;

/**
 * The event settings held by the configuration row.
 */
public class EventJson implements Serializable {

	private FeedSettings feedSettings = new FeedSettings();
	private LeadJsonObject leadJsonObject = new LeadJsonObject();

	public FeedSettings getFeedSettings() {
		return feedSettings;
	}

	public LeadJsonObject getLeadJsonObject() {
		return leadJsonObject;
	}
}
