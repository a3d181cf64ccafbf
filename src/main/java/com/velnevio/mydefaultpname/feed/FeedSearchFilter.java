package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.base.PresenterResultList;

import java.util.List;

/**
 * Keeps the feed posts whose text or author contains the term.
 */
public class FeedSearchFilter {

	public List<FeedData> filter(List<FeedData> posts, String term) {
		return new PresenterResultList<FeedData>(post -> new String[] {post.getText(), post.getAuthor()}).filter(posts, term);
	}
}
