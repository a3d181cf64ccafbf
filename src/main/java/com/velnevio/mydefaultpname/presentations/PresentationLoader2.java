package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded presentations.
 */
public class PresentationLoader2 extends EntityLoader<PresentationData> {

	public PresentationLoader2(Conference conference) {
		super(PresentationData.class, conference);
	}
}
