package com.velnevio.mydefaultpname.activities;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.search.SearchItem;
import com.velnevio.mydefaultpname.sessions.SessionData;

import java.util.List;

/**
 * Handles searching, filtering and bookmarking of list items.
 */
public interface SearchHandler {
	/**
	 * Searches for the given constraint.
	 * @param constraint The CharSequence being searched.
	 * @param dao The DAO used for the search
	 * @return result of the search
	 */
	List search(CharSequence constraint, BaseDao dao, boolean performSearch);
	
	/**
	 * Called with the query parameters of the selected session.
	 * @param qp The query parameters.
	 */
	void onSessionChanged(QueryParams qp);
			
	/**
	 * Creates an adapter to use with the list of items.
	 * @param context The context of the activity.
	 * @return adapter for the list.
	 */
	ListAdapter createAdapter(Context context);

	/**
	 * Bookmarks the given session.
	 * @param session The session to be bookmarked.
	 */
	void addBookmark(SessionData session);
	
	/**
	 * @param item The search result item to give a meaningful string representation.
	 * @return A string representing the item.
	 */
	String describe(SearchItem item);
	
	/**
	 * @return True if the user bookmarks items.
	 */
	boolean hasBookmark();
	
	/**
	 * @return True if the list is filtered.
	 */
	boolean isFiltered();
	
	/**
	 * Change how the items are filtered.
	 * @param context The context of the activity.
	 */
	void applyFilter(Context context, int item);
	
	/**
	 * Resets fields used during search.
	 */
	void clearSearch();
}
