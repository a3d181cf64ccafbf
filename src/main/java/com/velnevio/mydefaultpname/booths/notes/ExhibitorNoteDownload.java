package com.velnevio.mydefaultpname.booths.notes;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's ExhibitorNote data.
 */
public class ExhibitorNoteDownload extends DownloadTask {

	public ExhibitorNoteDownload(Conference conference) {
		super("ExhibitorNote", null, conference);
	}
}
