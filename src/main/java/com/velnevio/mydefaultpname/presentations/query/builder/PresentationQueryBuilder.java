/*
 * Plugs presentations into the shared search: the repository given to setRepository becomes the
 * base builder's data manager, getMatches searches it, and build wraps the matches in a
 * PresentationQueryResult.
 */
package com.velnevio.mydefaultpname.presentations.query.builder;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.query.PresentationQueryResult;
import com.velnevio.mydefaultpname.search.SearchQueryBuilder;
import com.velnevio.mydefaultpname.search.SearchResult;

import java.util.List;

/**
 * The event's presentations whose title, number, authors or session contain the text.
 */
public class PresentationQueryBuilder extends SearchQueryBuilder<PresentationRepository, PresentationData> {

	public void setRepository(PresentationRepository repository) {
		setDataManager(repository);
	}

	public PresentationQueryResult build(int mode) {
		return new PresentationQueryResult(getMatches());
	}

	@Override
	public List<PresentationData> getMatches() {
		// Reads the inherited dataManager, eventId and searchText, so the repository, event and
		// text must be set before build; the order clause sorts by PresentationTitleSorting
		// without regard to case.
		return SearchResult.find(dataManager, "appEventID", eventId, searchText, "PresentationTitleSorting COLLATE NOCASE",
				"title", "presentationNumber", "authorsDisplay", "sessionName");
	}
}
