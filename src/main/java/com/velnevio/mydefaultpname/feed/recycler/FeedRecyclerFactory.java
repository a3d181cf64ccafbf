/*
 * Binds feed rows. build returns a RecyclerHeader lambda that writes a post's author into the
 * row's title view and its text into the subtitle view. The colour scheme given to the constructor
 * is the only state the lambda reads.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedRepository;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;
import com.velnevio.mydefaultpname.utils.ColorScheme;
import com.velnevio.tsmb17.R;

/**
 * Binds the feed rows (R.layout.feed_row): the post's text under its author, in the accent colour.
 */
public class FeedRecyclerFactory {

	/**
	 * The lambda reads this scheme on every bind, so each row takes its colour from it when the
	 * row is bound.
	 */
	private final ColorScheme colors;

	public FeedRecyclerFactory(Context context, FeedSettings settings, ImageLoader loader, ImageOptions options,
			ColorScheme colors, Conference conference, AccountDetails account, FeedRepository repository) {
		this.colors = colors;
	}

	/**
	 * Each call returns a new binder. It looks up both views on every bind, so it works with any
	 * row that holds row_title and row_subtitle.
	 */
	public RecyclerHeader<FeedData, View> build() {
		return (row, post) -> {
			TextView author = row.findViewById(R.id.row_title);
			author.setText(post.getAuthor());
			// The author's text colour is the scheme's background value.
			author.setTextColor(colors.getBackground());
			((TextView) row.findViewById(R.id.row_subtitle)).setText(post.getText());
		};
	}
}
