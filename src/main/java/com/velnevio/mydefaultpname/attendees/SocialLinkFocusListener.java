package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.EditText;

/**
 * A social link field: focused while empty it gets the site's address to complete; left with only
 * that address it is cleared.
 */
public class SocialLinkFocusListener implements View.OnFocusChangeListener {

	private final String urlPrefix;

	public SocialLinkFocusListener(String urlPrefix) {
		this.urlPrefix = urlPrefix;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		EditText field = (EditText) view;
		String text = field.getText().toString().trim();
		if (hasFocus && text.isEmpty()) {
			field.setText(urlPrefix);
			field.setSelection(urlPrefix.length());
		} else if (!hasFocus && text.equals(urlPrefix)) {
			field.setText("");
		}
	}
}
