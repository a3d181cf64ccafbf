/*
 * Finds the first poster presenter of the current event whose harvesterId matches the intent
 * extra. It shows the full name above the organization in a plain TextView built in code.
 */
package com.velnevio.mydefaultpname.presenters;

import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.dao.QueryParams;

/**
 * The poster presenter named by "harvesterId".
 */
public class PosterPresenterDisplayActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		params.put("harvesterId", getIntent().getStringExtra("harvesterId"));
		PosterPresenterData presenter = new SpeakerDataManager(this, getConference()).findFirst(params);
		TextView view = new TextView(this);
		// With no match, the empty TextView is still set as the content.
		if (presenter != null) {
			view.setText(presenter.getFullName() + "\n" + presenter.getOrganization());
		}
		setContentView(view);
	}
}
