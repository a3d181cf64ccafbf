package com.velnevio.mydefaultpname.search;

import java.util.List;

/**
 * What a query of the universal search looks for: the event, the text and the data it reads.
 */
public abstract class SearchQueryBuilder<D, T> {

	protected String eventId;
	protected String searchText = "";
	protected D dataManager;

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public void setDataManager(D dataManager) {
		this.dataManager = dataManager;
	}

	/**
	 * @return the rows found (SearchResult's rules)
	 */
	public abstract List<T> getMatches();
}
