package com.velnevio.mydefaultpname.appusers.query.builder;

import com.velnevio.mydefaultpname.account.AccountSession;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.search.SearchQueryBuilder;
import com.velnevio.mydefaultpname.search.SearchResult;

import java.util.List;

/**
 * The event's app users whose name or organization contains the text.
 */
public class AppUserQueryBuilder extends SearchQueryBuilder<AppUserDao, AppUser> {

	public void setDao(AppUserDao dao) {
		setDataManager(dao);
	}

	/**
	 * @param session the searching account; its access to the app users is checked by the caller
	 */
	public void setAccountSession(AccountSession session) {
	}

	@Override
	public List<AppUser> getMatches() {
		return SearchResult.find(dataManager, "appEventID", eventId, searchText,
				"lastName COLLATE NOCASE, firstName COLLATE NOCASE", "firstName", "lastName", "organization");
	}
}
