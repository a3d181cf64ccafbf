/*
 * Writes a downloaded body to the app cache, then passes the same body to an optional next
 * handler. The result is true only when the write succeeded and the next handler, if there is one,
 * also returned true. DownloadTask uses it when a task has no next stage or makes a side download.
 */
package com.velnevio.mydefaultpname.network;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import timber.log.Timber;

/**
 * Keeps downloaded data that no screen reads as it came, in the app's cache:
 * downloads/&lt;event id&gt;/&lt;data name&gt;.json, then hands it to the next stage, if any.
 */
public class PlainLoader implements DownloadHandler {

	private final String dataName;
	private final DownloadHandler next;
	private final Conference conference;

	public PlainLoader(String dataName, DownloadHandler next, Conference conference) {
		this.dataName = dataName;
		this.next = next;
		this.conference = conference;
	}

	public PlainLoader(String dataName, Conference conference) {
		this(dataName, null, conference);
	}

	@Override
	public boolean handle(String body) {
		File file = new File(EventScribeApplication.getAppContext().getCacheDir(),
				"downloads/" + conference.getEventId() + "/" + dataName + ".json");
		try {
			// Creates downloads/<event id>/ on the first write; the result is ignored, and a
			// failure surfaces as an IOException from the write.
			file.getParentFile().mkdirs();
			// Files.write with no options replaces any earlier file of the same name, so a new
			// download overwrites the old body.
			Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
			return next == null || next.handle(body);
		} catch (IOException e) {
			Timber.e(e);
			return false;
		}
	}

	@Override
	public void addTables(Set<Class<?>> tables) {
		if (next != null) {
			next.addTables(tables);
		}
	}
}
