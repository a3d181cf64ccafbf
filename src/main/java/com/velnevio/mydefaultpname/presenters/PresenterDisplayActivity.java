/*
 * Shows one presenter of the current event, found by the "presenterId" extra, as a vertical stack
 * of text rows built in code; when no row matches, the activity closes at once.
 */
package com.velnevio.mydefaultpname.presenters;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.dao.QueryParams;

/**
 * The presenter screen: the name, organisation and role of the presenter of extra "presenterId".
 */
public class PresenterDisplayActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout texts = new LinearLayout(this);
		texts.setOrientation(LinearLayout.VERTICAL);
		setContentView(texts);
		QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		params.put("presenterID", getIntent().getStringExtra("presenterId"));
		PresenterData presenter = new PresenterDataManager(this, getConference()).findFirst(params);
		if (presenter == null) {
			finish();
			return;
		}
		setTitle(presenter.getFulln());
		// Blank fields get no row, and the full name appears both as the title and as the first
		// row. setPadding takes pixels, so the spacing does not scale with screen density.
		for (String text : new String[] { presenter.getFulln(), presenter.getOrg(), presenter.getRole() }) {
			if (EventUtils.hasText(text)) {
				TextView view = new TextView(this);
				view.setPadding(16, 8, 16, 8);
				view.setText(text);
				texts.addView(view);
			}
		}
	}
}
