package com.velnevio.mydefaultpname.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * The activity feed of one type (extra feedType): the feed's name; its posts come with the feed screens.
 */
public class FeedNewFeedActivity extends BaseActivity {

	public static Intent newIntent(Context context, String feedType, String postId, boolean showHeader) {
		return new Intent(context, FeedNewFeedActivity.class).putExtra("feedType", feedType);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView feedType = new TextView(this);
		feedType.setText(getIntent().getStringExtra("feedType"));
		setContentView(feedType);
	}
}
