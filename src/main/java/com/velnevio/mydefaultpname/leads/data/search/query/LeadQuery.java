package com.velnevio.mydefaultpname.leads.data.search.query;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalDataManager;
import com.velnevio.mydefaultpname.search.SearchQueryBuilder;
import com.velnevio.mydefaultpname.search.SearchResult;

import java.util.List;

/**
 * A search of the event's leads: those whose name, position or organization contains the text.
 */
public class LeadQuery {

	public static class LeadQueryBuilder extends SearchQueryBuilder<LeadRetrievalDataManager, LeadEntity> {

		@Override
		public List<LeadEntity> getMatches() {
			return SearchResult.find(dataManager, "eventId", eventId, searchText, "ln COLLATE NOCASE", "fulln", "pos", "org");
		}
	}
}
