/*
 * Builds the presentation screen in code: a ListView whose header is a vertical stack of text
 * views and whose rows are the presenters. onCreate finds the presentation by the "presentationId"
 * extra and closes when there is none. It then adds one HTML-rendered line per non-empty field,
 * lists the presenters, and opens a presenter's screen on tap.
 */
package com.velnevio.mydefaultpname.presentations;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.dialogs.Material;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.presenteradapters.PresenterSlideAdapter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataManager;

import java.util.List;

/**
 * The presentation screen: the presentation of extra "presentationId" with its number, day,
 * time, room, authors and abstract, above its presenters (a tap opens one).
 */
public class PresentationDisplayActivity extends BaseActivity {

	/** Whether the last slides download was for one presentation (set by SlideParser). */
	public static boolean hasPresentationId = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout texts = new LinearLayout(this);
		texts.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(this);
		list.setId(android.R.id.list);
		// The false flag makes the header unselectable, so taps reach only presenter rows; it is
		// added before the adapter is set.
		list.addHeaderView(texts, null, false);
		setContentView(list);
		Presentation presentation = new PresentationRepository(this, getConference())
				.findPresentation(getIntent().getStringExtra("presentationId"));
		// With no matching presentation there is nothing to show, so the screen closes; the return
		// keeps the rest from running on null.
		if (presentation == null) {
			finish();
			return;
		}
		setTitle(Html.fromHtml(presentation.getTitle()));
		// The date line always holds the " - " separator, so it shows even when the date and times
		// are blank; the other fields are skipped when empty.
		for (String text : new String[] { presentation.getTitle(), presentation.getNumber(),
				presentation.getDate() + " " + presentation.getStart() + " - " + presentation.getEnd(),
				presentation.getRoom(), presentation.getAuthorsDisplay(), presentation.getAbstract() }) {
			if (EventUtils.hasText(text)) {
				TextView view = new TextView(this);
				// These are raw pixels, not dp, so the padding looks smaller on denser screens.
				view.setPadding(16, 8, 16, 8);
				view.setText(Html.fromHtml(text));
				texts.addView(view);
			}
		}
		List<PresenterData> presenters = new PresenterDataManager(this, getConference())
				.getPresenterGroup(presentation.getId(), presentation.getAppClientID(), presentation.getAppEventID())
				.getPresenters();
		list.setAdapter(new PresenterSlideAdapter(this, presenters, getConfig(), Material.SLIDE));
		// The header makes list positions start one higher. getItemAtPosition on the parent goes
		// through the ListView's own adapter, which accounts for the header, so position 1 gives
		// the first presenter.
		list.setOnItemClickListener((parent, row, position, id) -> ActivityLauncher.openPresenter(this,
				((PresenterData) parent.getItemAtPosition(position)).getId()));
	}
}
