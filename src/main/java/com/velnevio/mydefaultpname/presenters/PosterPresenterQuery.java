package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.base.PresenterResultList;

import java.util.List;

/**
 * Keeps the poster presenters whose name or organization contains the term.
 */
public class PosterPresenterQuery {

	public List<PosterPresenterData> filter(List<PosterPresenterData> presenters, String term) {
		return new PresenterResultList<PosterPresenterData>(
				presenter -> new String[] {presenter.getFullName(), presenter.getOrganization()}).filter(presenters, term);
	}
}
