/*
 * Builds a padded text view in code, with no layout file, from the serialized AppUser in the
 * intent.
 */
package com.velnevio.mydefaultpname.appusers;

import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * Shows an app user (extra "appUser"): name, organization and email.
 */
public class AppUserDisplayActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUser user = (AppUser) getIntent().getSerializableExtra("appUser");
		TextView text = new TextView(this);
		// These values are pixels, not density-independent units.
		text.setPadding(32, 32, 32, 32);
		// Without a user the screen stays an empty text view and keeps its title.
		if (user != null) {
			setTitle(user.toString());
			// The user's toString gives the first-and-last-name line.
			text.setText(user + "\n" + user.getOrganization() + "\n" + user.getEmail());
		}
		setContentView(text);
	}
}
