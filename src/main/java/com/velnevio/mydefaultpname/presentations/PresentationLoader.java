/*
 * Reads the presentations of the conference's event from the repository. When none come back, it
 * asks the cache to fill the store and queries once more.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dao.QueryParams;

import java.util.List;

/**
 * Reads the event's presentations; when there are none, gets them through the cache first.
 */
public class PresentationLoader {

	private final PresentationRepository repository;
	private final PresentationCache cache;

	public PresentationLoader(PresentationRepository repository, PresentationCache cache) {
		this.repository = repository;
		this.cache = cache;
	}

	public List<PresentationData> load(Conference conference) {
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		List<PresentationData> rows = repository.query(params);
		if (rows.isEmpty()) {
			cache.fill(conference);
			// Same params as the first query; if the fill added nothing, the caller gets the empty
			// list.
			rows = repository.query(params);
		}
		return rows;
	}
}
