package com.velnevio.mydefaultpname.background.queue.serviceable;

import android.content.Context;

/**
 * Makes the queued work of a type (the QueueService extra serviceableExtra).
 */
public class ServiceableFactory {

	/** Uploads an event's sync queue. */
	public static final int SYNC_QUEUE = 0;

	private Context context;

	public ServiceableFactory(Context context) {
		this.context = context.getApplicationContext();
	}

	public Serviceable create(int type) {
		if (context == null) {
			throw new IllegalStateException("The factory is closed");
		}
		if (type == SYNC_QUEUE) {
			return new SyncQueueServiceable(context);
		}
		throw new IllegalArgumentException("No queued work of type " + type);
	}

	/**
	 * Lets go of the context; the factory makes no more work.
	 */
	public void close() {
		context = null;
	}
}
