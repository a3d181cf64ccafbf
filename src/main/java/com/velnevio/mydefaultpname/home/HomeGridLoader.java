package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded home grid items of the event.
 */
public class HomeGridLoader extends EntityLoader<HomeGridItem> {

	public HomeGridLoader(Conference conference) {
		super(HomeGridItem.class, conference);
	}
}
