package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.dao.QueryParams;

import java.util.List;

/**
 * The event's feed posts, newest first, with their authors from the app users (when the app
 * users are readable).
 */
public class FeedDataSource {

	private final FeedRepository repository;
	private final AppUserDao appUsers;
	private final String eventId;

	/**
	 * @param since unused: all stored posts are read
	 */
	public FeedDataSource(FeedRepository repository, AppUserDao appUsers, String eventId, String since) {
		this.repository = repository;
		this.appUsers = appUsers;
		this.eventId = eventId;
	}

	public List<FeedData> get() {
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		params.setOrderBy("CAST(feedId AS INTEGER) DESC");
		List<FeedData> posts = repository.query(params);
		for (FeedData post : posts) {
			if (appUsers != null) {
				QueryParams author = new QueryParams();
				author.put("appEventID", eventId);
				author.put("accountID", post.getAccountID());
				AppUser user = appUsers.findFirst(author);
				if (user != null) {
					post.setAuthor(user.toString());
				}
			}
		}
		return posts;
	}
}
