package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded who's who data.
 */
public class WhosWhoLoader extends PlainLoader {

	public WhosWhoLoader(Conference conference) {
		super("WhosWho", conference);
	}
}
