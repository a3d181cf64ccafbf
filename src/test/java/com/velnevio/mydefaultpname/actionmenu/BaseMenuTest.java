/*
 * Checks BaseMenu and its subclasses. shown inflates a handler's menu resource into a RoboMenu,
 * lets prepareMenu hide items, and joins the resource names of the visible ones. event builds a
 * Conference from Gson-parsed account and configuration JSON. The first test varies camera
 * support, the QR flag, universal search and feed settings. The second selects each base item on a
 * HomeActivity and checks the resulting intent, toast or fragment.
 */
package com.velnevio.mydefaultpname.actionmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.navigation.NavigationFragment;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The items every menu holds: which the event's configuration shows, and what each does.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMenuTest {

	/**
	 * The %s is eventInfoDownloaded: event fills it with false, and the second QR check with true;
	 * the account and event ids here feed the encoded feed link.
	 */
	private static final String ACCOUNT = "{\"accountID\": \"1001\", \"accountKey\": \"K7F3Q\", \"accountEventID\": \"9201\","
			+ " \"appEventID\": \"2201\", \"eventInfoDownloaded\": %s}";
	/**
	 * Feed-settings objects that switch the activity feed item on or off.
	 */
	private static final String ON = "{\"on\": true}";
	private static final String OFF = "{\"on\": false}";

	@Test
	public void configurationHidesTheItems() {
		// The camera feature is on for these checks and off at the last HomeMenu check, since qr's
		// visibility also depends on the device having a camera.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// With no configuration every item shows; QR flag 1 with search and feed off keeps qr but
		// hides the feed and search items; QR flag 0 hides qr as well.
		assertEquals("qr activity_feed universal_search nav_menu settings", shown(new HomeMenu(new Conference(null, null, null, null))));
		assertEquals("qr nav_menu settings", shown(new HomeMenu(event("1", false, OFF))));
		// With search and feed on, qr is hidden even though its flag is 1.
		assertEquals("activity_feed universal_search nav_menu settings", shown(new HomeMenu(event("1", true, ON))));
		assertEquals("nav_menu settings", shown(new HomeMenu(event("0", false, OFF))));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		// Without a camera, qr stays hidden although its flag is 1.
		assertEquals("universal_search nav_menu settings", shown(new HomeMenu(event("1", true, OFF))));

		// BoothDisplayMenu's resource leaves only nav_menu visible under this configuration.
		assertEquals("nav_menu", shown(new BoothDisplayMenu(event("0", false, OFF))));
	}

	@Test
	public void baseItemsOpenTheirScreens() {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		BaseMenu menu = new BaseMenu(event("1", true, ON));

		// onItemSelected returns true for a handled item; feed settings of just on: true open
		// FeedNewFeedActivity in the app.
		assertTrue(menu.onItemSelected(activity, new RoboMenuItem(R.id.activity_feed)));
		Intent feed = shadowOf(activity).getNextStartedActivity();
		assertEquals(FeedNewFeedActivity.class.getName(), feed.getComponent().getClassName());
		// With androidUseUrl and externalLink set, the feed opens its url in a browser. The two %s
		// become the Base64 of the account id and account key joined by |, and of the account
		// event id followed by three zero fields.
		new BaseMenu(event("1", true, "{\"on\": true, \"androidUseUrl\": true,"
				+ " \"externalLink\": true, \"url\": \"https://feed.example/?a=%s&e=%s\"}")).onItemSelected(activity, new RoboMenuItem(R.id.activity_feed));
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://feed.example/?a=" + base64("1001|K7F3Q") + "&e=" + base64("9201|0|0|0"),
				page.getDataString());

		menu.onItemSelected(activity, new RoboMenuItem(R.id.universal_search));
		assertEquals("com.velnevio.mydefaultpname.UniversalSearchActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// While eventInfoDownloaded is false, qr still reports handled but only shows a toast and
		// starts nothing; with the flag true it opens the scanner.
		assertTrue(menu.onItemSelected(activity, new RoboMenuItem(R.id.qr)));
		assertEquals("Event Information is still being downloaded.  Please be patient.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		new BaseMenu(new Conference(new Gson().fromJson(String.format(ACCOUNT, true), AccountDetails.class), null, null, null))
				.onItemSelected(activity, new RoboMenuItem(R.id.qr));
		assertEquals("com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// nav_menu adds a NavigationFragment tagged navigation into the navigation container;
		// idleMainLooper runs the pending fragment transaction.
		assertTrue(menu.onItemSelected(activity, new RoboMenuItem(R.id.nav_menu)));
		ShadowLooper.idleMainLooper();
		Fragment nav = activity.getSupportFragmentManager().findFragmentByTag("navigation");
		assertTrue(nav instanceof NavigationFragment);
		assertEquals(nav.getView(), ((ViewGroup) activity.findViewById(R.id.navContainerId)).getChildAt(0));
		assertTrue("the navigation menu's items", shadowOf(activity).getOptionsMenu().findItem(R.id.universal_search).isVisible());
		((ListView) nav.getView()).performItemClick(null, 5, 5);
		assertEquals(FeedNewFeedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		ShadowLooper.idleMainLooper();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("navigation"));
		assertEquals("Home's empty menu again", 0, shadowOf(activity).getOptionsMenu().size());

		// The home item starts HomeActivity and finishes the current activity.
		assertTrue(menu.onItemSelected(activity, new RoboMenuItem(android.R.id.home)));
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// NullMenu handles no item and returns false, even with a null conference.
		assertFalse(new NullMenu(null).onItemSelected(activity, new RoboMenuItem(R.id.qr)));
	}

	/** An event with the QR flag, universal search on or off, and the feed settings. */
	static Conference event(String qr, boolean search, String feed) {
		// posterQRscanner is a string and universalSearch a boolean; feed is pasted in raw, so it
		// must be a JSON object literal.
		ConfigInfo config = new Gson().fromJson("{\"posterQRscanner\": \"" + qr + "\", \"universalSearch\": " + search
				+ ", \"eventJson\": {\"feedSettings\": " + feed + "}}", ConfigInfo.class);
		// eventInfoDownloaded is false here, which is why qr only shows a toast in
		// baseItemsOpenTheirScreens.
		return new Conference(new Gson().fromJson(String.format(ACCOUNT, false), AccountDetails.class), config, null, null);
	}

	private static String shown(MenuHandler handler) {
		Menu menu = new RoboMenu(RuntimeEnvironment.getApplication());
		new MenuInflater(RuntimeEnvironment.getApplication()).inflate(handler.getMenuRes(), menu);
		handler.prepareMenu(menu);
		StringBuilder shown = new StringBuilder();
		// Items are read in menu order and hidden ones are skipped, giving space-separated entry
		// names, or an empty string when none is visible.
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).isVisible()) {
				shown.append(shown.length() > 0 ? " " : "")
						.append(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(menu.getItem(i).getItemId()));
			}
		}
		return shown.toString();
	}

	private static String base64(String text) {
		// Base64.DEFAULT ends its output with a line break, which trim removes so the result
		// matches the query parameter.
		return Base64.encodeToString(text.getBytes(), Base64.DEFAULT).trim();
	}
}
