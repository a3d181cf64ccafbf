/*
 * Builds its layout in code, a header TextView above a RecyclerView. showPosts fills the list: it
 * reads the event's FeedData rows through FeedDataSource and binds them with FeedRecyclerFactory.
 * showPosts runs again when this subscriber receives a RefreshEvent of type 30 on the main thread,
 * and it sets a new adapter each time.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.events.RefreshEvent;
import com.velnevio.mydefaultpname.feed.recycler.FeedRecyclerFactory;
import com.velnevio.mydefaultpname.recycler.RecyclerBuilder;
import com.velnevio.mydefaultpname.utils.ColorScheme;
import com.velnevio.tsmb17.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The activity feed of one type (extra feedType): its downloaded posts, newest first, under the
 * feed's name (extra showHeader), scrolled to the post of extra postId.
 */
public class FeedNewFeedActivity extends BaseActivity {

	private RecyclerView list;

	public static Intent newIntent(Context context, String feedType, String postId, boolean showHeader) {
		return new Intent(context, FeedNewFeedActivity.class).putExtra("feedType", feedType)
				.putExtra("postId", postId).putExtra("showHeader", showHeader);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		TextView feedType = new TextView(this);
		feedType.setText(getIntent().getStringExtra("feedType"));
		// The header shows the feedType extra. It is hidden unless showHeader is true, and a
		// missing extra counts as false.
		feedType.setVisibility(getIntent().getBooleanExtra("showHeader", false) ? View.VISIBLE : View.GONE);
		screen.addView(feedType);
		list = new RecyclerView(this);
		list.setId(R.id.recycler_view);
		list.setLayoutManager(new LinearLayoutManager(this));
		screen.addView(list);
		setContentView(screen);
		showPosts();
	}

	/**
	 * The feed (type 30) is stored anew: its posts again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RefreshEvent event) {
		if (event.getType() == 30) {
			showPosts();
		}
	}

	private void showPosts() {
		FeedRepository repository = new FeedRepository(this);
		// A new AppUserDao is passed in, so each post whose account matches an app user of the
		// event gets that user as its author.
		List<FeedData> posts = new FeedDataSource(repository, new AppUserDao(this), getConference().getEventId(), null)
				.get();
		ConfigInfo config = getConfig();
		list.setAdapter(new RecyclerBuilder<FeedData>().setItems(posts).setLayout(R.layout.feed_row)
				.setRowBinder(new FeedRecyclerFactory(this, config.getEventJson().getFeedSettings(), null,
						getDisplayOptions(), new ColorScheme(config.getNavigationForegroundColor(),
								config.getNavigationBackgroundColor()), getConference(), getAccountDetails(),
						repository).build())
				.build(this));
		// Every post is checked, so if several carried the postId the list would end up at the
		// last one. With no match, or with no postId extra, equals is false and the list stays at
		// the top.
		for (int i = 0; i < posts.size(); i++) {
			if (posts.get(i).getFeedId().equals(getIntent().getStringExtra("postId"))) {
				list.scrollToPosition(i);
			}
		}
	}
}
