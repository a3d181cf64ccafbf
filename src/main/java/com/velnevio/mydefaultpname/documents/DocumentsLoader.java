package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded document data.
 */
public class DocumentsLoader extends PlainLoader {

	public DocumentsLoader(Conference conference) {
		super("Documents", conference);
	}
}
