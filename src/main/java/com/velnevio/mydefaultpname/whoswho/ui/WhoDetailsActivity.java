/*
 * Shows one who's who entry as plain text: looks it up by the current event and the "whoId" extra
 * of the intent, then fills a TextView made in code.
 */
package com.velnevio.mydefaultpname.whoswho.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoDataManager;

/**
 * The who's who entry of the event named by "whoId".
 */
public class WhoDetailsActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QueryParams params = new QueryParams();
		// Filtering on the event as well as the id keeps the lookup inside the current conference.
		params.put("appEventID", getConference().getEventId());
		params.put("whoID", getIntent().getStringExtra("whoId"));
		WhoData who = new WhoDataManager(this, getConference()).findFirst(params);
		TextView view = new TextView(this);
		// With no match the view stays empty but is still set as the content.
		if (who != null) {
			// Puts name, title and organization on their own lines, then a blank line before the
			// bio.
			view.setText(who.getFullName() + "\n" + who.getTitle() + "\n" + who.getOrganization() + "\n\n" + who.getBio());
		}
		setContentView(view);
	}
}
