/*
 * Binds the generic EntityLoader to PresentationData for one conference; any loading or storing
 * behavior comes from EntityLoader itself.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded presentations.
 */
public class PresentationStore extends EntityLoader<PresentationData> {

	public PresentationStore(Conference conference) {
		super(PresentationData.class, conference);
	}
}
