/*
 * A PlainLoader set to the "GrabBag" type for the given conference. It adds no behaviour of its
 * own.
 */
package com.velnevio.mydefaultpname.grabbag;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded grab bag data.
 */
public class GrabBagLoader extends PlainLoader {

	public GrabBagLoader(Conference conference) {
		super("GrabBag", conference);
	}
}
