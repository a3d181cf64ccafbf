/*
 * Hands DownloadTask the "Documents" name, the given DocumentsLoader and the conference.
 */
package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's Documents data.
 */
public class DocumentsDownload extends DownloadTask {

	public DocumentsDownload(Conference conference, DocumentsLoader loader) {
		super("Documents", loader, conference);
	}
}
