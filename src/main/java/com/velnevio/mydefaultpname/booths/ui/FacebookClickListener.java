/*
 * Click handler for the Facebook icon that opens the booth's company Facebook value through
 * ActivityLauncher.openUrl, passing the fragment's application context rather than the activity.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.ActivityLauncher;

class FacebookClickListener implements View.OnClickListener {

	final ExhibitorDisplayFragment owner;

	FacebookClickListener(ExhibitorDisplayFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.openUrl(owner.getActivity().getApplicationContext(), owner.booth.getCompanyFacebook());
	}
}
