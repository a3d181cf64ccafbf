package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded booth data.
 */
public class BoothLoader extends PlainLoader {

	public BoothLoader(BoothDataSource dataSource, Conference conference) {
		super("Booth", conference);
	}
}
