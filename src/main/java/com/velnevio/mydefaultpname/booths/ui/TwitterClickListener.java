/*
 * Opens the company Twitter value of the owning fragment's booth as a URL, from the fragment's
 * activity, whenever the view is clicked.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.ActivityLauncher;

class TwitterClickListener implements View.OnClickListener {

	final ExhibitorDisplayFragment owner;

	TwitterClickListener(ExhibitorDisplayFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.openUrl(owner.getActivity(), owner.booth.getCompanyTwitter());
	}
}
