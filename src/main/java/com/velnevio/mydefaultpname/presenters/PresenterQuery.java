package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.base.PresenterResultList;

/**
 * A search of the presenters by name and organization.
 */
public class PresenterQuery {

	/**
	 * @param accessLevel the account's access level; every level sees the presenters
	 */
	public PresenterQuery(String accessLevel) {
	}

	/**
	 * @param term the search term; the filter takes it again
	 */
	public PresenterResultList<PresenterData> create(String term) {
		return new PresenterResultList<>(presenter -> new String[] {presenter.getFulln(), presenter.getOrg()});
	}
}
