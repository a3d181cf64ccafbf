/*
 * Searches the event's booths by company name, booth number and keywords, with the results ordered
 * by company name ignoring case.
 */
package com.velnevio.mydefaultpname.booths.query.builder;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.search.SearchQueryBuilder;
import com.velnevio.mydefaultpname.search.SearchResult;

import java.util.List;

/**
 * The event's booths whose company name, booth number or categories contain the text.
 */
public class BoothQueryBuilder extends SearchQueryBuilder<BoothDataManager, BoothData> {

	/**
	 * The mode argument is not read.
	 */
	public SearchResult<BoothData> build(int mode) {
		return new SearchResult<>(getMatches());
	}

	@Override
	public List<BoothData> getMatches() {
		// Uses the same columns that the booth's display name and categories come from.
		return SearchResult.find(dataManager, "appEventID", eventId, searchText, "companyName COLLATE NOCASE",
				"companyName", "companyBoothNumber", "keywords");
	}
}
