package com.velnevio.mydefaultpname.feed;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A post of the event's activity feed (ActivityFeed data, download type 30), with its author
 * once FeedDataSource has joined the app users.
 */
@DatabaseTable
public class FeedData {

	@DatabaseField(id = true)
	private String feedId;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String accountID;
	@DatabaseField
	private String text = "";
	private String author = "";

	public String getFeedId() {
		return feedId;
	}

	public String getAccountID() {
		return accountID;
	}

	public String getText() {
		return text;
	}

	public String getAuthor() {
		return author;
	}

	void setAuthor(String author) {
		this.author = author;
	}
}
