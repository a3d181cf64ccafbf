/*
 * Default menu handler that the other menus extend. It holds the conference whose config drives
 * item visibility and actions, a settable title, and shared handling for the home, activity feed,
 * navigation drawer, universal search and QR items. A screen inflates getMenuRes, calls
 * prepareMenu to hide what the event config disables, then routes taps to onItemSelected. For ids
 * it does not know, onItemSelected returns false so the caller can keep looking.
 */
package com.velnevio.mydefaultpname.actionmenu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.navigation.NavigationFragment;
import com.velnevio.mydefaultpname.qrscan.QrScannerLauncher;
import com.velnevio.tsmb17.R;

public class BaseMenu implements MenuHandler {

	protected String title = "";

	protected Conference conference = null;

	public BaseMenu(Conference conf) {
		this.conference = conf;
	}

	public int getMenuRes() {
		return R.menu.null_menu;
	}

	@Override
	public void prepareMenu(Menu menu) {

		// With no conference or no config, nothing is hidden; DisabledMenu relies on this by
		// passing null.
		if (conference == null || conference.getConfig() == null) {
			return;
		}

		if (EventUtils.isNullOrZero(conference.getConfig().getPosterQRscanner())
				|| !EventUtils.hasCamera()) {
			hideItem(menu.findItem(R.id.qr));
		}

		// QR and feed share a slot: when the feed is on, QR is hidden whatever the scanner
		// setting. QR therefore shows only when the feed is off, the scanner setting is nonzero
		// and a camera exists.
		if (conference.getConfig().getEventJson().getFeedSettings().isOn() == false) {
			hideItem(menu.findItem(R.id.activity_feed));
		}
		else {
			hideItem(menu.findItem(R.id.qr));
		}

		if (!conference.getConfig().isUniversalSearchEnabled()) {
			hideItem(menu.findItem(R.id.universal_search));
		}
	}

	@Override
	public boolean onItemSelected(Context context, MenuItem item) {

		switch (item.getItemId()) {

		// The context must be an Activity or the cast throws; the current screen is finished after
		// home opens.
		case android.R.id.home:
			ActivityLauncher.openHome(context);
			((Activity) context).finish();
			return true;

		case R.id.activity_feed:
			FeedSettings settings = conference.getConfig().getEventJson().getFeedSettings();
			// URL mode only warns when off Wi-Fi and still proceeds, building the feed URL from
			// encoded account and event credentials.
			if (settings.getAndroidUseUrl()) {
				if (!EventUtils.isWifiConnected(context)) {
					EventUtils.showToast(context, "Currently Using Cellular Data. Switching to Wi-Fi Recommended");
				}
				String eventCreds = EventUtils.encodeEventCredentials(conference.getAccount());
				String accountCreds = EventUtils.encodeAccountCredentials(conference.getAccount());
				ActivityLauncher.openUrl(context, settings.getUrl(accountCreds, eventCreds), settings.isExternalLink());
			}
			else {
				context.startActivity(FeedNewFeedActivity.newIntent(context, "General", null, true));
			}
			return true;

		case R.id.nav_menu:
			BaseActivity activity = (BaseActivity) context;
			// The context must be a BaseActivity. The fragment is tagged and pushed on the back
			// stack under the same name, so Back removes it again.
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

			Fragment navigationFragment = new NavigationFragment();
			Bundle args = new Bundle();
			args.putString(
					"eventIdExtra",
					conference.getEventId());
			navigationFragment.setArguments(args);
			transaction.add(
					R.id.navContainerId,
					navigationFragment,
					FragmentType.NAVIGATION_FRAG.getName());
			transaction.addToBackStack(
					FragmentType.NAVIGATION_FRAG.getName());
			transaction.commit();
			return true;

		case R.id.universal_search:
			ActivityLauncher.openUniversalSearch(context);
			return true;

		case R.id.qr:
			BaseActivity baseActivity = (BaseActivity) context;
			// Scanning waits until event info has downloaded; until then a toast is shown and the
			// tap still counts as handled.
			if (!conference.getAccount().isEventInfoDownloaded()) {
				Toast.makeText(
						baseActivity,
						"Event Information is still being downloaded.  Please be patient.",
						Toast.LENGTH_LONG).show();
			}
			else {
				new QrScannerLauncher(baseActivity).launch();
			}

			return true;

		default:
			break;
		}
		return false;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String newTitle) {
		this.title = newTitle;
	}

	/**
	 * findItem returns null when the inflated layout lacks the id, so this check lets one
	 * prepareMenu serve every layout.
	 */
	protected void hideItem(MenuItem item) {
		if (item != null) {
			item.setVisible(false);
		}
	}

	@Override
	public boolean isEnabled() {
		return false;
	}
}
