package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded document data.
 */
public class DocumentsLoader implements DownloadHandler {

	public DocumentsLoader(Conference conference) {
	}
}
