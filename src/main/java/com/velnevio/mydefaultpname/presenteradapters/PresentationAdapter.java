/*
 * Backs a ListView with a PresentationCollection. getView reuses the recycled row or inflates
 * presentation_search_list, then the static bind fills it from the presentation, using the list
 * type, flags and number formatter the constructor keeps. PresentationSearchListAdapter calls the
 * same bind with its own layout, so both lists format rows alike.
 */
package com.velnevio.mydefaultpname.presenteradapters;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationCollection;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.sessions.SessionNumberFormatter;
import com.velnevio.tsmb17.R;

/**
 * The rows of a presentation list (R.layout.presentation_search_list): number and title (the
 * name of a session row), and by list type the day and time (1), the presenters (2), the
 * tracks (3) or the session (4); a bookmarked presentation shows its mark.
 */
public class PresentationAdapter extends BaseAdapter {

	private final Activity activity;
	private final PresentationCollection presentations;
	private final int listType;
	private final boolean showBookmarks;
	private final boolean showDates;
	private final PresentationNumberFormatter numberFormatter;

	public PresentationAdapter(Activity activity, PresentationCollection presentations, PresentationRepository repository,
			ImageLoader imageLoader, boolean filterEnabled, boolean showFavorites, int listType, boolean showBookmarks,
			boolean showDates, PresentationNumberFormatter numberFormatter, Conference conference,
			SessionNumberFormatter sessionNumberFormatter) {
		this.activity = activity;
		this.presentations = presentations;
		this.listType = listType;
		this.showBookmarks = showBookmarks;
		this.showDates = showDates;
		this.numberFormatter = numberFormatter;
	}

	@Override
	public int getCount() {
		// A null collection gives an empty list rather than a failure on size.
		return presentations == null ? 0 : presentations.size();
	}

	@Override
	public Presentation getItem(int position) {
		return presentations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they change when the collection changes and do not identify a
		// presentation.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.presentation_search_list, parent, false);
		bind(row, getItem(position), listType, showBookmarks, showDates, numberFormatter);
		return row;
	}

	static void bind(View row, Presentation presentation, int listType, boolean showBookmarks, boolean showDates,
			PresentationNumberFormatter numberFormatter) {
		// The formatted number and a space go before the title only when the number has text:
		// "P12" and "Heart" give "P12 Heart", and an empty number gives "Heart". The line is
		// parsed as HTML, so markup in either part is rendered.
		String number = numberFormatter.format(presentation.getNumber());
		((TextView) row.findViewById(R.id.row_title_tv)).setText(
				Html.fromHtml((EventUtils.hasText(number) ? number + " " : "") + presentation.getTitle()));
		String subhead;
		if (listType == 2) {
			subhead = presentation.getAuthorsDisplay();
		} else if (listType == 3) {
			// Track names arrive joined by "@@@"; "Cardio@@@Imaging" shows as "Cardio, Imaging".
			subhead = presentation.getTrackName().replace("@@@", ", ");
		} else if (listType == 4) {
			subhead = presentation.getSessionName();
		} else {
			// List type 1 and any unknown type land here; with showDates off the subhead is empty
			// and is hidden below.
			subhead = showDates ? presentation.getDate() + " " + presentation.getStart() + " - " + presentation.getEnd() : "";
		}
		TextView subheadView = row.findViewById(R.id.row_subhead_tv);
		subheadView.setText(Html.fromHtml(subhead));
		// Each view's visibility is set both ways because rows are recycled; setting only one
		// branch would leave a previous presentation's subhead or bookmark mark on the row.
		subheadView.setVisibility(EventUtils.hasText(subhead) ? View.VISIBLE : View.GONE);
		row.findViewById(R.id.row_bookmark_iv).setVisibility(
				showBookmarks && presentation.isBookmarked() ? View.VISIBLE : View.GONE);
	}
}
