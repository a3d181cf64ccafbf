package com.velnevio.mydefaultpname.feed;

import android.content.Context;
import android.content.Intent;
import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * The activity feed of one type; its content comes with the feed screens.
 */
public class FeedNewFeedActivity extends BaseActivity {

	public static Intent newIntent(Context context, String feedType, String postId, boolean showHeader) {
		return new Intent(context, FeedNewFeedActivity.class).putExtra("feedType", feedType);
	}
}
