package com.velnevio.mydefaultpname.network;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.tsmb17.R;

import java.io.IOException;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * One download of an event's data from the server: its body goes to the next stage, a
 * loader or another download; with no next stage it is kept plain.
 */
public abstract class DownloadTask implements DownloadHandler {

	protected final DownloadHandler next;
	protected final Conference conference;
	private final String dataName;

	/**
	 * @param dataName the server's name of the data, as EventUtils.typeNameFor gives it
	 */
	protected DownloadTask(String dataName, DownloadHandler next, Conference conference) {
		this.dataName = dataName;
		this.next = next;
		this.conference = conference;
	}

	/**
	 * Downloads the data and hands it on.
	 *
	 * @return true when it was downloaded and stored
	 */
	public boolean run() {
		return handle(null);
	}

	/**
	 * Runs this download as a stage of another: a side download keeps its own data
	 * plain and hands on what it was given.
	 */
	@Override
	public boolean handle(String received) {
		String body = download();
		if (body == null) {
			return false;
		}
		if (next == null || isSideDownload()) {
			return new PlainLoader(dataName, conference).handle(body) && (next == null || next.handle(received));
		}
		return next.handle(body);
	}

	@Override
	public void addTables(Set<Class<?>> tables) {
		if (next != null) {
			next.addTables(tables);
		}
	}

	/**
	 * @return true for a download made beside the data that its next stages store
	 */
	protected boolean isSideDownload() {
		return false;
	}

	/**
	 * @return the body of the server's answer, or null when there is none
	 */
	protected String download() {
		Context context = EventScribeApplication.getAppContext();
		HttpUrl url = HttpUrl.get(context.getString(R.string.server_url) + "/app/download.asp").newBuilder()
				.addQueryParameter("eventID", conference.getEventId())
				.addQueryParameter("clientID", conference.getClientId())
				.addQueryParameter("type", dataName).build();
		try (Response response = EventScribeApplication.getOkHttpClient()
				.newCall(new Request.Builder().url(url).build()).execute()) {
			return response.isSuccessful() ? response.body().string() : null;
		} catch (IOException e) {
			Timber.e(e);
			return null;
		}
	}
}
