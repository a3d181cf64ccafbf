/*
 * Searches the loaded event's attendees for a text, using the dataManager, eventId and searchText
 * inherited from SearchQueryBuilder. build wraps the list from getMatches in a SearchResult, so
 * both calls give the same rows.
 */
package com.velnevio.mydefaultpname.attendees.query.builder;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeDataManager;
import com.velnevio.mydefaultpname.search.SearchQueryBuilder;
import com.velnevio.mydefaultpname.search.SearchResult;

import java.util.List;

/**
 * The event's attendees whose name or organization contains the text.
 */
public class AttendeeQueryBuilder extends SearchQueryBuilder<AttendeeDataManager, AttendeeData> {

	/**
	 * The mode argument is not read, so every mode gives the same result.
	 */
	public SearchResult<AttendeeData> build(int mode) {
		return new SearchResult<>(getMatches());
	}

	@Override
	public List<AttendeeData> getMatches() {
		// Passes the event column and id, the search text, the clause that orders by last name and
		// then first name ignoring case, and the three columns the text is looked for in.
		return SearchResult.find(dataManager, "appEventID", eventId, searchText,
				"lastName COLLATE NOCASE, firstName COLLATE NOCASE", "firstName", "lastName", "organization");
	}
}
