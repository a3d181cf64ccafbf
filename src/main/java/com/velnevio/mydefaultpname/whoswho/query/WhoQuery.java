/*
 * Searches the event's who's who entries through WhoDataManager; the builder's build wraps what
 * getMatches finds in a WhoQuery result.
 */
package com.velnevio.mydefaultpname.whoswho.query;

import com.velnevio.mydefaultpname.search.SearchQueryBuilder;
import com.velnevio.mydefaultpname.search.SearchResult;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoDataManager;

import java.util.List;

/**
 * The event's who's who entries whose name, title or organization contains the text.
 */
public class WhoQuery extends SearchResult<WhoData> {

	WhoQuery(List<WhoData> results) {
		super(results);
	}

	public static class WhoQueryBuilder extends SearchQueryBuilder<WhoDataManager, WhoData> {

		public WhoQuery build(int mode) {
			return new WhoQuery(getMatches());
		}

		@Override
		public List<WhoData> getMatches() {
			// Limits matches to rows whose appEventID equals eventId and whose fullName, title or
			// organization hold searchText, passing an SQLite case-insensitive collation on
			// fullName.
			return SearchResult.find(dataManager, "appEventID", eventId, searchText, "fullName COLLATE NOCASE",
					"fullName", "title", "organization");
		}
	}
}
