/*
 * Returns the account's event's posters that have posterExists "1", via queryDistinct. When that
 * list is empty, it runs PosterSyncManager.sync, which uploads pending records and downloads type
 * 2, and queries again only if sync reports success. The sync makes blocking network calls on the
 * calling thread.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.dao.QueryParams;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fetches the event's posters that have a file; when none is stored, syncs the posters first.
 */
public class PosterDataFetcher implements Callable<List<PosterData>> {

	private final PosterDataManager dataManager;
	private final AccountDetails account;
	private final PosterSyncManager syncManager;

	public PosterDataFetcher(PosterDataManager dataManager, AccountDetails account, PosterSyncManager syncManager) {
		this.dataManager = dataManager;
		this.account = account;
		this.syncManager = syncManager;
	}

	@Override
	public List<PosterData> call() {
		QueryParams params = new QueryParams();
		params.put("appEventID", account.getAppEventID());
		params.put("posterExists", "1");
		List<PosterData> posters = dataManager.queryDistinct(params);
		// A failed sync keeps the empty list.
		if (posters.isEmpty() && syncManager.sync()) {
			posters = dataManager.queryDistinct(params);
		}
		return posters;
	}
}
