package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.recycler.GenericSectionizer;
import com.velnevio.mydefaultpname.recycler.section.SectionItem;

import java.util.List;

/**
 * The time headers of a session list: a section per start time.
 */
public class SessionTimeLabels {

	private final List<SessionData> sessions;

	public SessionTimeLabels(List<SessionData> sessions) {
		this.sessions = sessions;
	}

	public List<SectionItem> getSections() {
		return new GenericSectionizer<>(sessions, SessionData::getStartTime).getSections();
	}
}
