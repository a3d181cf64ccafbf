/*
 * Fetches the slides of one presentation. handle builds the download.asp URL from the server_url
 * resource, the conference's event and client ids, type Slides and the presentation id, then hands
 * it with the app context and conference to a new SlideParser.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;
import com.velnevio.tsmb17.R;

import java.net.URL;

import okhttp3.HttpUrl;
import timber.log.Timber;

/**
 * Download of the slides of a presentation ("0": all), read into the presentations by SlideParser.
 */
public class SlideDownloadByPresentation extends DownloadTask {

	private final String presentationId;

	public SlideDownloadByPresentation(Conference conference, String presentationId) {
		super("Slides", null, conference);
		this.presentationId = presentationId;
	}

	@Override
	public boolean handle(String received) {
		Context context = EventScribeApplication.getAppContext();
		try {
			new SlideParser(context, conference, HttpUrl.get(context.getString(R.string.server_url) + "/app/download.asp")
					.newBuilder().addQueryParameter("eventID", conference.getEventId())
					.addQueryParameter("clientID", conference.getClientId()).addQueryParameter("type", "Slides")
					.addQueryParameter("presentationid", presentationId).build().url());
			return true;
		} catch (RuntimeException e) {
			Timber.e(e);
			return false;
		}
	}
}
