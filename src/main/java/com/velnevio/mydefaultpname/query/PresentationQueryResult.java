/*
 * Wraps the list that PresentationQueryBuilder.build produces and passes it unchanged to
 * SearchResult, adding nothing of its own.
 */
package com.velnevio.mydefaultpname.query;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.search.SearchResult;

import java.util.List;

/**
 * The presentations a PresentationQueryBuilder found.
 */
public class PresentationQueryResult extends SearchResult<PresentationData> {

	public PresentationQueryResult(List<PresentationData> results) {
		super(results);
	}
}
