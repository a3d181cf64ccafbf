package com.velnevio.mydefaultpname.sync;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.db.DatabaseHelper;

import java.sql.SQLException;

import timber.log.Timber;

/**
 * The sync queue of an event: records of the data changed on the device, kept for the upload.
 */
public class SyncManager {

	private final Context context;
	private final Conference conference;

	public SyncManager(Context context, Conference conference) {
		this.context = context;
		this.conference = conference;
	}

	/**
	 * Queues the record.
	 */
	public void save(SyncData data) {
		try {
			DatabaseHelper.getInstance(context).getDao(SyncData.class).create(data);
		} catch (SQLException e) {
			Timber.e(e);
		}
	}
}
