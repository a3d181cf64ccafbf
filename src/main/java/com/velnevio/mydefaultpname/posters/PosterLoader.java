package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded poster data.
 */
public class PosterLoader extends PlainLoader {

	public PosterLoader(Conference conference) {
		super("Poster", conference);
	}
}
