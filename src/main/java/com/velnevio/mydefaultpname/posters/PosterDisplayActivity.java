/*
 * Shows the poster passed as the "poster" extra. The title row is bound with
 * PosterRowTitleProvider. Presenters are gathered from every stored row of that poster, one per
 * line. The image is loaded at the account's poster quality.
 */
package com.velnevio.mydefaultpname.posters;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.tsmb17.R;

/**
 * The poster screen: the poster of the intent (extra "poster"), its presenters, track, session and
 * room, and its file.
 */
public class PosterDisplayActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poster_display);
		PosterData poster = (PosterData) getIntent().getSerializableExtra("poster");
		// Finishing and returning early keeps any view from being bound to a null poster.
		if (poster == null) {
			finish();
			return;
		}
		new PosterRowTitleProvider().bind(findViewById(R.id.row_title_tv), poster);
		// one row per presenter: the rows of a list or search hold the poster without them
		QueryParams rows = new QueryParams();
		// The event id comes from the activity's conference, not from the poster.
		rows.put("appEventID", getConference().getEventId());
		rows.put("posterID", poster.getPosterID());
		StringBuilder presenters = new StringBuilder();
		for (PosterData row : new PosterDataManager(this).query(rows)) {
			// The separator goes only between names: "A" and "B" give "A\nB".
			presenters.append(presenters.length() > 0 ? "\n" : "").append(row.getPresenterName());
		}
		((TextView) findViewById(R.id.poster_presenter_tv)).setText(presenters);
		StringBuilder details = new StringBuilder();
		// Empty parts are skipped, so track "T", session "" and room "R" give "T\nR".
		for (String part : new String[] { poster.getPosterTrack(), poster.getSession(), poster.getRoom() }) {
			if (EventUtils.hasText(part)) {
				details.append(details.length() > 0 ? "\n" : "").append(part);
			}
		}
		((TextView) findViewById(R.id.poster_details_tv)).setText(details);
		// With no account, the quality passed to getPosterUrl is null.
		String quality = getAccountDetails() == null ? null : getAccountDetails().getPosterQuality();
		String url = poster.getPosterUrl(quality);
		// With no URL, the image view is left as the layout set it.
		if (EventUtils.hasText(url)) {
			imageLoader.load((ImageView) findViewById(R.id.poster_image_iv), url);
		}
	}
}
