/*
 * Adapts PresentationLoader to Callable so a CachedSupplier can fetch the presentations of one
 * conference, fixed at construction. Each call runs the whole load again, including its cache fill
 * when the store is empty.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fetches the conference's presentations (for a CachedSupplier).
 */
public class PresentationListFetcher implements Callable<List<PresentationData>> {

	private final Conference conference;
	private final PresentationLoader loader;

	public PresentationListFetcher(Conference conference, PresentationLoader loader) {
		this.conference = conference;
		this.loader = loader;
	}

	@Override
	public List<PresentationData> call() {
		return loader.load(conference);
	}
}
