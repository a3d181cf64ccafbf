package com.velnevio.mydefaultpname.presentations;

import android.content.Context;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Reads the event's presentations.
 */
public class PresentationRepository {

	public PresentationRepository(Context context, Conference conference) {
	}

	public Presentation findPresentation(String id) {
		throw new UnsupportedOperationException("Presentations are read with the presentation screens");
	}
}
