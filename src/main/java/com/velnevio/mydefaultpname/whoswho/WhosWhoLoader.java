package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded who's who of the event.
 */
public class WhosWhoLoader extends EntityLoader<WhoData> {

	public WhosWhoLoader(Conference conference) {
		super(WhoData.class, conference);
	}
}
