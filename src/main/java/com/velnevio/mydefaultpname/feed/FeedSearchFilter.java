package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the feed posts whose text or author contains the term.
 */
public class FeedSearchFilter {

	public List<FeedData> filter(List<FeedData> posts, String term) {
		List<FeedData> kept = new ArrayList<>();
		for (FeedData post : posts) {
			if (SearchResult.matches(term, post.getText(), post.getAuthor())) {
				kept.add(post);
			}
		}
		return kept;
	}
}
