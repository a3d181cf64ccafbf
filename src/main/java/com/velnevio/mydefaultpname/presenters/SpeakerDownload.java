/*
 * Declares the "Speaker" download and gives it an anonymous EntityLoader subclass for
 * PosterPresenterData as its next handler, so the downloaded rows go into that table.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Download of the event's Speaker data: the poster presenters.
 */
public class SpeakerDownload extends DownloadTask {

	public SpeakerDownload(Conference conference) {
		super("Speaker", new EntityLoader<PosterPresenterData>(PosterPresenterData.class, conference) {
		}, conference);
	}
}
