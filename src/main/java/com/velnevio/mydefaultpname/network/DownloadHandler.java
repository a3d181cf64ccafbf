package com.velnevio.mydefaultpname.network;

import java.util.Set;

/**
 * The stage after a download: a loader that stores the downloaded data, or the next download.
 */
public interface DownloadHandler {

	/**
	 * Takes the body that the download before this stage received.
	 *
	 * @return true when the data is stored
	 */
	boolean handle(String body);

	/**
	 * Adds the entities whose tables this stage and the stages after it fill.
	 */
	default void addTables(Set<Class<?>> tables) {
	}
}
