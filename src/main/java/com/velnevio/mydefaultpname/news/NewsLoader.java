/*
 * Writes a News body to the cache as downloads/<event id>/News.json, with no stage after it.
 */
package com.velnevio.mydefaultpname.news;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded news data.
 */
public class NewsLoader extends PlainLoader {

	public NewsLoader(Conference conference) {
		super("News", conference);
	}
}
