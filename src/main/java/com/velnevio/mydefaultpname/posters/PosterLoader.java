/*
 * Replaces the event's PosterData rows, matched by appEventID, with those of a downloaded body,
 * with no stage after it.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded posters.
 */
public class PosterLoader extends EntityLoader<PosterData> {

	public PosterLoader(Conference conference) {
		super(PosterData.class, conference);
	}
}
