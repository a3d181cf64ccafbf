package com.velnevio.mydefaultpname.feed;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * The downloaded posts of the activity feeds.
 */
public class FeedRepository extends BaseDao<FeedData, String> {

	public FeedRepository(Context context) {
		super(context, FeedData.class);
	}
}
