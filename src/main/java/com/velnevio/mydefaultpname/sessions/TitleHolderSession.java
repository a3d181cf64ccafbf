package com.velnevio.mydefaultpname.sessions;

import android.text.TextUtils;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.RecyclerHeader;

/**
 * Shows the session's name in at most the given number of lines.
 */
public class TitleHolderSession implements RecyclerHeader<SessionData, TextView> {

	private final int maxLines;

	public TitleHolderSession(int maxLines) {
		this.maxLines = maxLines;
	}

	@Override
	public void bind(TextView view, SessionData item) {
		view.setMaxLines(maxLines > 0 ? maxLines : Integer.MAX_VALUE);
		view.setEllipsize(TextUtils.TruncateAt.END);
		view.setText(item.getSessionName());
	}
}
