package com.velnevio.mydefaultpname.menu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded menu data, then hands it on.
 */
public class MenuLoader implements DownloadHandler {

	public MenuLoader(DownloadHandler next, Conference conference) {
	}
}
