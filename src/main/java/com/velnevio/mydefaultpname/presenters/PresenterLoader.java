package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded presenter data.
 */
public class PresenterLoader extends PlainLoader {

	public PresenterLoader(Conference conference) {
		super("Presenter", conference);
	}
}
