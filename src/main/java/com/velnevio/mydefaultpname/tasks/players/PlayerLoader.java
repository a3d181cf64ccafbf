/*
 * A PlainLoader bound to the "Player" type name and the given conference.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded player data.
 */
public class PlayerLoader extends PlainLoader {

	public PlayerLoader(Conference conference) {
		super("Player", conference);
	}
}
