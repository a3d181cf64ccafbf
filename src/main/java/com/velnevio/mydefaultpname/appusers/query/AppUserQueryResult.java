/*
 * Wraps the app users a builder matched as a SearchResult.
 */
package com.velnevio.mydefaultpname.appusers.query;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.query.builder.AppUserQueryBuilder;
import com.velnevio.mydefaultpname.search.SearchResult;

/**
 * The app users an AppUserQueryBuilder found.
 */
public class AppUserQueryResult extends SearchResult<AppUser> {

	public AppUserQueryResult(AppUserQueryBuilder query) {
		// getMatches is read once, here, when the result is built.
		super(query.getMatches());
	}
}
