package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded booth data.
 */
public class BoothLoader implements DownloadHandler {

	public BoothLoader(BoothDataSource dataSource, Conference conference) {
	}
}
