package com.velnevio.mydefaultpname.background.queue.serviceable;

import android.content.Intent;

/**
 * A unit of queued background work, run by service.QueueService with the intent that started it.
 */
public interface Serviceable {

	void execute(Intent intent);

	/**
	 * Releases what the work holds once the service ends.
	 */
	void cleanup();
}
