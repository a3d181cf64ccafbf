/*
 * Wraps the posters matched by a PosterQueryBuilder as a SearchResult; the query runs once, when
 * this result is constructed.
 */
package com.velnevio.mydefaultpname.posters.query;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.query.builder.PosterQueryBuilder;
import com.velnevio.mydefaultpname.search.SearchResult;

/**
 * The posters a PosterQueryBuilder found.
 */
public class PosterQueryResult extends SearchResult<PosterData> {

	public PosterQueryResult(PosterQueryBuilder query) {
		super(query.getMatches());
	}
}
