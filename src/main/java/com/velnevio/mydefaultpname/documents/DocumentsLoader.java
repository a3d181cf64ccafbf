package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded documents of the event.
 */
public class DocumentsLoader extends EntityLoader<DocumentData> {

	public DocumentsLoader(Conference conference) {
		super(DocumentData.class, conference);
	}
}
