/*
 * Queued work that uploads an event's sync queue. execute picks the event, builds a SyncManager
 * for it with the held context and runs a ConferenceSyncRunner in the calling thread. cleanup
 * drops that context, so it has to come after execute.
 */
package com.velnevio.mydefaultpname.background.queue.serviceable;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.ConferenceSyncRunner;
import com.velnevio.mydefaultpname.sync.SyncManager;

/**
 * Uploads the sync queue of the event named by the intent's extra eventId (default: the loaded event).
 */
class SyncQueueServiceable implements Serviceable {

	/**
	 * The context given by the factory, and the one each SyncManager is built with.
	 */
	private Context context;

	SyncQueueServiceable(Context context) {
		this.context = context;
	}

	@Override
	public void execute(Intent intent) {
		String eventId = intent.getStringExtra("eventId");
		// Without the intent extra, the work falls back to the user's "loadedEventID" string.
		Conference conference = Conference.getConference(
				eventId != null ? eventId : EventUtils.getCurrentUserString("loadedEventID"));
		// An id that names no stored event leaves nothing to run, and the work ends quietly.
		if (conference != null) {
			new ConferenceSyncRunner(conference, new SyncManager(context, conference)).run();
		}
	}

	@Override
	public void cleanup() {
		context = null;
	}
}
