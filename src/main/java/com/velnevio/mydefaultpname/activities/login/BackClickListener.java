package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

/**
 * Used by the {@link BaseActivityDelegate} to perform the back action
 * when the back button is pressed.
 */
public final class BackClickListener implements View.OnClickListener {

	public final BaseActivityDelegate host;
	
	public BackClickListener(BaseActivityDelegate host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(View v) {
		// Goes through the activity's onBackPressed so any back handling that the activity
		// overrides also runs.
		host.activity.onBackPressed();
	}

}
