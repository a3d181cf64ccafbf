/*
 * Checks items handled by individual menu classes, each on a plain Activity built per test
 * instance. next reads and consumes the last intent that activity started. The conference comes
 * from BaseMenuTest.event with QR flag 1, universal search on and the feed on.
 */
package com.velnevio.mydefaultpname.actionmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ManageContentActivity;
import com.velnevio.tsmb17.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The items of the menus' own: settings, about, open in browser, manage content.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuItemsTest {

	private final Conference event = BaseMenuTest.event("1", true, "{\"on\": true}");
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void settingsAndManageContentOpenTheirScreens() {
		assertTrue(new HomeMenuV2(event).onItemSelected(activity, new RoboMenuItem(R.id.settings)));
		// HomeMenuV2's settings item starts a delegated screen with delegate id 5; getIntExtra
		// would give 0 if the extra were missing.
		assertEquals(5, next().getIntExtra("activityDelegateExtraId", 0));
		assertTrue(new ContainerSelectMenu(event).onItemSelected(activity, new RoboMenuItem(R.id.settings)));
		assertEquals(DelegatedActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(new ContainerSelectMenu(event).onItemSelected(activity, new RoboMenuItem(R.id.manage_content)));
		assertEquals(ManageContentActivity.class.getName(), next().getComponent().getClassName());
		// ContainerSearchMenu returns false for qr, so it does not fall back to the base items.
		assertFalse("no base items", new ContainerSearchMenu(event).onItemSelected(activity, new RoboMenuItem(R.id.qr)));
	}

	@Test
	public void aboutMailsSupportAndOpensTheWebsite() {
		AboutAppMenu about = new AboutAppMenu(event);
		assertTrue(about.onItemSelected(activity, new RoboMenuItem(R.id.email)));
		// The about item's intents are read from the application's shadow rather than the
		// activity's.
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("support@conferenceapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(about.onItemSelected(activity, new RoboMenuItem(R.id.website)));
		Intent site = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("http://www.conferenceapp.example", site.getDataString());
		// The website intent must carry FLAG_ACTIVITY_NEW_TASK.
		assertTrue((site.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void webViewMenuOpensItsPageInTheBrowser() {
		String url = "https://www.conferenceapp.example/tsmb17";
		// The menu opens exactly the URL it was built with, using ACTION_VIEW.
		assertTrue(new ContainerWebViewMenu(event, url).onItemSelected(activity, new RoboMenuItem(R.id.open_browser)));
		Intent page = next();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(url, page.getDataString());
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}
}
