/*
 * Implements SearchHandler as a do-nothing default: every query method returns null or false and
 * every callback has an empty body. A screen with no search can hold this handler, but callers of
 * search, createAdapter or describe must be ready for a null result.
 */
package com.velnevio.mydefaultpname.activities;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.search.SearchItem;
import com.velnevio.mydefaultpname.sessions.SessionData;

import java.util.List;

/**
 * Default search handler. Does nothing.
 */
public class DefaultSearchHandler implements SearchHandler {

	@Override
	public List search(CharSequence constraint, BaseDao dao, boolean performSearch) {
		return null;
	}

	@Override
	public void onSessionChanged(QueryParams qp) {
		
	}

	@Override
	public ListAdapter createAdapter(Context context) {
		return null;
	}

	@Override
	public void addBookmark(SessionData session) {
		
	}

	@Override
	public String describe(SearchItem item) {
		return null;
	}

	@Override
	public boolean hasBookmark() {
		return false;
	}

	@Override
	public boolean isFiltered() {
		return false;
	}

	@Override
	public void applyFilter(Context context, int type) {
		
	}

	@Override
	public void clearSearch() {
		
	}

}
