package com.velnevio.mydefaultpname.search;

import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;

import java.util.List;

/**
 * The rows a query of the universal search found, and the matching rules of the queries: a row
 * matches when one of its texts contains the search text, in any case ("" matches all).
 */
public class SearchResult<T> {

	private final List<T> results;

	public SearchResult(List<T> results) {
		this.results = results;
	}

	public List<T> getResults() {
		return results;
	}

	/**
	 * @return the event's rows one of whose columns contains the text, in the order given
	 */
	public static <T> List<T> find(BaseDao<T, ?> dao, String eventColumn, String eventId, String text, String order,
			String... columns) {
		QueryParams params = new QueryParams();
		params.put(eventColumn, eventId);
		for (String column : columns) {
			params.addLike(column, text);
		}
		params.setOrderBy(order);
		return dao.query(params);
	}

	/**
	 * @return true when one of the texts contains the term, in any case
	 */
	public static boolean matches(String term, String... texts) {
		for (String text : texts) {
			if (text != null && text.toLowerCase().contains(term.toLowerCase())) {
				return true;
			}
		}
		return false;
	}
}
