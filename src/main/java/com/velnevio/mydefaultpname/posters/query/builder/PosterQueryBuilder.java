/*
 * Builds the poster search: rows of the current event whose title, number, or presenter first or
 * last name match the search text with LIKE, as distinct rows ordered by sort title.
 */
package com.velnevio.mydefaultpname.posters.query.builder;

import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDataManager;
import com.velnevio.mydefaultpname.search.SearchQueryBuilder;

import java.util.List;

/**
 * The event's posters (one row each) whose title, number or presenter's name contains the text.
 */
public class PosterQueryBuilder extends SearchQueryBuilder<PosterDataManager, PosterData> {

	@Override
	public List<PosterData> getMatches() {
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		for (String column : new String[] {"title", "posterNumber", "posterPresenterFirstName", "posterPresenterLastname"}) {
			params.addLike(column, searchText);
		}
		// COLLATE NOCASE has the database order titles without regard to case.
		params.setOrderBy("posterTitleSorting COLLATE NOCASE");
		return dataManager.queryDistinct(params);
	}
}
