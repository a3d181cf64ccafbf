/*
 * Click handler for the brochure button that opens the owning fragment's booth file through
 * ActivityLauncher, with the fragment's activity as context.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.ActivityLauncher;

class BrochureClickListener implements View.OnClickListener {

	final ExhibitorDisplayFragment owner;

	BrochureClickListener(ExhibitorDisplayFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.openUrl(owner.getActivity(), owner.booth.getBoothFile());
	}
}
