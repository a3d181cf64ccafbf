package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded presentation data.
 */
public class PresentationLoader2 extends PlainLoader {

	public PresentationLoader2(Conference conference) {
		super("Presentation", conference);
	}
}
