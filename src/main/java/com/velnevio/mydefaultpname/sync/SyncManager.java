package com.velnevio.mydefaultpname.sync;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.tsmb17.R;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * The event's sync queue: keeps the user's records and uploads them to the server
 * (&lt;server_url&gt;/app/sync.asp); an uploaded record leaves the queue.
 */
public class SyncManager {

	private final Context context;
	private final Conference conference;
	private final BaseDao<SyncData, Integer> queue;

	public SyncManager(Context context, Conference conference) {
		this.context = context.getApplicationContext();
		this.conference = conference;
		queue = new BaseDao<SyncData, Integer>(this.context, SyncData.class) {
		};
	}

	/**
	 * Puts the record in the event's queue.
	 */
	public void save(SyncData data) {
		data.setAppEventID(conference.getEventId());
		queue.save(data);
	}

	/**
	 * Puts the record in the queue and uploads the queue in the background when online.
	 */
	public void submit(SyncData data) {
		save(data);
		if (NetworkUtils.isConnected(context)) {
			new Thread(this::uploadPending).start();
		}
	}

	/**
	 * Uploads the event's queued records, in order, until one fails.
	 */
	public void uploadPending() {
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		for (SyncData data : queue.query(params)) {
			if (!upload(data)) {
				return;
			}
		}
	}

	/**
	 * Uploads the record; an uploaded record leaves the queue.
	 *
	 * @return true when the server took it
	 */
	public boolean upload(SyncData data) {
		FormBody form = new FormBody.Builder()
				.add("eventID", conference.getEventId())
				.add("clientID", conference.getClientId())
				.add("dataId", data.getDataId())
				.add("dataType", data.getDataType())
				.add("postData", data.getPostData()).build();
		Request request = new Request.Builder().url(context.getString(R.string.server_url) + "/app/sync.asp")
				.post(form).build();
		try (Response response = EventScribeApplication.getOkHttpClient().newCall(request).execute()) {
			if (!response.isSuccessful()) {
				return false;
			}
		} catch (IOException e) {
			Timber.e(e);
			return false;
		}
		queue.delete(sameRecord(data));
		return true;
	}

	private static QueryParams sameRecord(SyncData data) {
		QueryParams params = new QueryParams();
		params.put("appEventID", data.getAppEventID());
		params.put("dataId", data.getDataId());
		params.put("dataType", data.getDataType());
		params.put("postData", data.getPostData());
		return params;
	}
}
