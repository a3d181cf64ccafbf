/*
 * An ArrayAdapter over the collection that reuses or inflates the caller's row layout and fills it
 * through PresentationAdapter.bind. The layout must therefore hold row_title_tv, row_subhead_tv
 * and row_bookmark_iv. The constructor keeps what binding needs: the activity for inflating, the
 * layout, the bookmark and date flags and the number formatter.
 */
package com.velnevio.mydefaultpname.presenteradapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationCollection;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.sessions.SessionNumberFormatter;

/**
 * The rows of a presentation list in the given row layout: number, title, day and time.
 */
public class PresentationSearchListAdapter extends ArrayAdapter<Presentation> {

	private final Activity activity;
	private final int rowLayout;
	private final boolean showBookmarks;
	private final boolean showDates;
	private final PresentationNumberFormatter numberFormatter;

	public PresentationSearchListAdapter(Activity activity, int rowLayout, PresentationCollection presentations,
			PresentationRepository repository, ImageLoader imageLoader, boolean filterEnabled, boolean showFavorites,
			boolean showBookmarks, boolean showDates, PresentationNumberFormatter numberFormatter, Conference conference,
			ImageOptions imageOptions, SessionNumberFormatter sessionNumberFormatter) {
		// Passing the collection to ArrayAdapter lets its getItem and getCount serve the rows.
		super(activity, rowLayout, presentations);
		this.activity = activity;
		this.rowLayout = rowLayout;
		this.showBookmarks = showBookmarks;
		this.showDates = showDates;
		this.numberFormatter = numberFormatter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(rowLayout, parent, false);
		// List type 1 fixes the subhead to the date followed by start - end when showDates is set,
		// and hides the subhead otherwise.
		PresentationAdapter.bind(row, getItem(position), 1, showBookmarks, showDates, numberFormatter);
		return row;
	}
}
