package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.feed.FeedSettings;

import java.io.Serializable;

/**
 * The event settings held by the configuration row.
 */
public class EventJson implements Serializable {

	private FeedSettings feedSettings = new FeedSettings();

	public FeedSettings getFeedSettings() {
		return feedSettings;
	}
}
