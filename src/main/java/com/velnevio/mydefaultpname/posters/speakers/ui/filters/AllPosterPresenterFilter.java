package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

import com.velnevio.mydefaultpname.activities.DefaultSearchHandler;

/**
 * The poster presenter list filter for all categories, made by EventUtils.createPosterPresenterFilter (which
 * no screen calls): the default search handler, keeping its filter text.
 */
public class AllPosterPresenterFilter extends DefaultSearchHandler {

	protected String filter;

	public void setFilter(String filter) {
		this.filter = filter;
	}
}
