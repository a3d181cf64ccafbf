package com.velnevio.mydefaultpname.network;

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
}
