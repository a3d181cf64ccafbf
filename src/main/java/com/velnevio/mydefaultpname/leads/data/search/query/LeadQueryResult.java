/*
 * Runs the builder's match query once, at construction, and hands the leads it finds to
 * SearchResult.
 */
package com.velnevio.mydefaultpname.leads.data.search.query;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;
import com.velnevio.mydefaultpname.search.SearchResult;

/**
 * The leads a LeadQuery found.
 */
public class LeadQueryResult extends SearchResult<LeadEntity> {

	public LeadQueryResult(LeadQuery.LeadQueryBuilder query) {
		super(query.getMatches());
	}
}
