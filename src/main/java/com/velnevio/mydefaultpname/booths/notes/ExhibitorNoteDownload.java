package com.velnevio.mydefaultpname.booths.notes;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Download of the user's exhibitor notes of the event (ExhibitorNote data).
 */
public class ExhibitorNoteDownload extends DownloadTask {

	public ExhibitorNoteDownload(Conference conference) {
		super("ExhibitorNote", new EntityLoader<ExhibitorNotesData>(ExhibitorNotesData.class, conference) {
		}, conference);
	}
}
