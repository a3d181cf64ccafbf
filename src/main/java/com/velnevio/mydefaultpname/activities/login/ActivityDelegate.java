/*
 * Lifecycle callbacks and options-menu handling that a host activity forwards to a delegate
 * object.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

public interface ActivityDelegate {

	void onCreate(Bundle savedInstanceState);
	
	void onPause();
	
	void onResume();
	
	void onStop();
	
	boolean handleOptionsItem(Activity hostActivity, MenuItem item);
	
}
