package com.velnevio.mydefaultpname.tasks.players;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded player data.
 */
public class PlayerLoader implements DownloadHandler {

	public PlayerLoader(Conference conference) {
	}
}
