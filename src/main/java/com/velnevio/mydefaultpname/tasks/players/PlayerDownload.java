/*
 * A DownloadTask bound to the "Player" type name, passing on the given next handler and
 * conference.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Player data.
 */
public class PlayerDownload extends DownloadTask {

	public PlayerDownload(DownloadHandler next, Conference conference) {
		super("Player", next, conference);
	}
}
