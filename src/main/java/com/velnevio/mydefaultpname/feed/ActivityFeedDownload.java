/*
 * Runs under the "ActivityFeed" name and stores the result as FeedData rows, through an anonymous
 * EntityLoader subclass made for each task.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Download of the event's activity feed of one type.
 */
public class ActivityFeedDownload extends DownloadTask {

	public ActivityFeedDownload(Conference conference, String feedType, int count, String since, boolean refresh) {
		super("ActivityFeed", new EntityLoader<FeedData>(FeedData.class, conference) {
		}, conference);
	}
}
