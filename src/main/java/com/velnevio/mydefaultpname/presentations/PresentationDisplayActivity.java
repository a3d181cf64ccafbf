package com.velnevio.mydefaultpname.presentations;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * The presentation screen: the presentation of extra "presentationId" with its number, day,
 * time, room, presenters and abstract.
 */
public class PresentationDisplayActivity extends BaseActivity {

	/** Whether the last slides download was for one presentation (set by SlideParser). */
	public static boolean hasPresentationId = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout texts = new LinearLayout(this);
		texts.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(texts);
		setContentView(scroll);
		Presentation presentation = new PresentationRepository(this, getConference())
				.findPresentation(getIntent().getStringExtra("presentationId"));
		if (presentation == null) {
			finish();
			return;
		}
		setTitle(Html.fromHtml(presentation.getTitle()));
		for (String text : new String[] { presentation.getTitle(), presentation.getNumber(),
				presentation.getDate() + " " + presentation.getStart() + " - " + presentation.getEnd(),
				presentation.getRoom(), presentation.getAuthorsDisplay(), presentation.getAbstract() }) {
			if (EventUtils.hasText(text)) {
				TextView view = new TextView(this);
				view.setPadding(16, 8, 16, 8);
				view.setText(Html.fromHtml(text));
				texts.addView(view);
			}
		}
	}
}
