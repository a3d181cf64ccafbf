/*
 * An EntityLoader bound to PresenterData and the conference; everything it does comes from
 * EntityLoader.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded presenters.
 */
public class PresenterLoader extends EntityLoader<PresenterData> {

	public PresenterLoader(Conference conference) {
		super(PresenterData.class, conference);
	}
}
