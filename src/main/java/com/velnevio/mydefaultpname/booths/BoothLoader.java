/*
 * An EntityLoader that stores the downloaded booths of an event as BoothData rows.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded booths of the event.
 */
public class BoothLoader extends EntityLoader<BoothData> {

	public BoothLoader(BoothDataSource dataSource, Conference conference) {
		// The EntityLoader is built only from the row class and the event.
		super(BoothData.class, conference);
	}
}
