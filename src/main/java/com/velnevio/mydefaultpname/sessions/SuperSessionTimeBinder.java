package com.velnevio.mydefaultpname.sessions;

import android.widget.TextView;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Shows the session's start above a row whose title fits on one line.
 */
public class SuperSessionTimeBinder implements RecyclerHeader<PresentationData, TextView> {

	@Override
	public void bind(TextView view, PresentationData item) {
		view.post(new SessionHeaderUpdater(view, item));
	}
}
