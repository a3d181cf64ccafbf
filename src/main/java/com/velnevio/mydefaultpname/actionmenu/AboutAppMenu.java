/*
 * Supplies the action bar menu for the about-app screen. It inflates the about_app layout, titles
 * the bar from a string resource, handles the email and website items itself, and passes every
 * other id to BaseMenu's shared handling.
 */
package com.velnevio.mydefaultpname.actionmenu;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;
import com.velnevio.tsmb17.R;

public class AboutAppMenu extends BaseMenu {

	protected AboutAppMenu(Conference conference) {
		super(conference);
	}

	@Override
	public boolean onItemSelected(Context context, MenuItem item) {
		
		// Email starts a feedback message to the support address read from resources. Website
		// opens the browser with the application instance as context. Both return true, so the tap
		// counts as handled.
		switch (item.getItemId()) {
		case R.id.email:
			ComparisonUtils.sendEmail(context,
					"ConferenceApp feedback for Android device", null,
					new String[] { EventScribeApplication.getInstance().getString(
							R.string.to_support_email) });
			return true;

		case R.id.website:
			ActivityLauncher.openBrowser(EventScribeApplication.getInstance(),
					"http://www.conferenceapp.example");
			return true;

		default:
			break;
		}

		
		return super.onItemSelected(context, item);
	}

	@Override
	public String getTitle() {
		// Read from resources on every call, so setTitle has no effect on this menu.
		return EventScribeApplication.getInstance().getString(R.string.about_es);
	}

	@Override
	public int getMenuRes() {
		return R.menu.about_app;
	}

	public boolean isEnabled() {
		return true;
	}
}
