package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

import com.velnevio.mydefaultpname.activities.DefaultSearchHandler;

/**
 * The poster presenter list filter for all categories; the filtering is written with the poster presenter search.
 */
public class AllPosterPresenterFilter extends DefaultSearchHandler {

	protected String filter;

	public void setFilter(String filter) {
		this.filter = filter;
	}
}
