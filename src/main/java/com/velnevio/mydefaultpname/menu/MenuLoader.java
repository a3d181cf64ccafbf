package com.velnevio.mydefaultpname.menu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded menu data, then hands it on.
 */
public class MenuLoader extends PlainLoader {

	public MenuLoader(DownloadHandler next, Conference conference) {
		super("Menu", next, conference);
	}
}
