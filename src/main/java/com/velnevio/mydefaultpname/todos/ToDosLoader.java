package com.velnevio.mydefaultpname.todos;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded to-do data.
 */
public class ToDosLoader extends PlainLoader {

	public ToDosLoader(Conference conference) {
		super("ToDos", conference);
	}
}
