/*
 * Enabled menu for a web view screen. It keeps one URL from construction and opens it in a browser
 * when open_browser is tapped, sending other ids to BaseMenu; subclasses supply their own layouts.
 */
package com.velnevio.mydefaultpname.actionmenu;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.tsmb17.R;

public class WebViewMenu extends BaseMenu {

	/**
	 * Set once in the constructor and handed unchanged to the browser launcher.
	 */
	private String url = null;
	
	public WebViewMenu(Conference conference, String url) {
		super(conference);
		this.url = url;
	}

	@Override
	public boolean onItemSelected(Context context, MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.open_browser:
			ActivityLauncher.openBrowser(context, url);
			return true;
		}
		
		return super.onItemSelected(context, item);
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
