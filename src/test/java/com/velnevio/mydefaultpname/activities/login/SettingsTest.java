/*
 * Tests the Wi-Fi-only download setting from three sides. The first is the settings screen opened
 * from Home's menu. The second is the WifiRequiredActivity that the launcher shows after a fresh
 * SettingsInfo is saved. The third is the download work that a Wi-Fi-only choice constrains. Saved
 * settings are read back with ComparisonUtils.loadSettingsInfo, and each test runs against the
 * server that LoginFlow starts before it and closes after it.
 */
package com.velnevio.mydefaultpname.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.WifiRequiredActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.settings.SettingsManager;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;
import com.velnevio.tsmb17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The app settings: the settings screen of Home's menu, and the Wi-Fi download choice.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {


	@Before
	public void startServer() throws Exception {
		// The event is served unchanged; the server only has to be up for the launches below.
		LoginFlow.server(event -> { });
	}

	@After
	public void stopServer() {
		LoginFlow.closeAll();
	}

	@Test
	public void settingsScreenKeepsTheWifiOnlyChoice() throws Exception {
		DelegatedActivity entry = LoginFlow.launch();
		// Home is opened directly over the launcher, with no login step.
		HomeActivity home = LoginFlow.open(HomeActivity.class, new Intent(entry, HomeActivity.class));
		shadowOf(home).clickMenuItem(R.id.settings);
		DelegatedActivity settings = LoginFlow.next(home, DelegatedActivity.class);
		((CheckBox) settings.findViewById(R.id.wifiOnlyCB)).performClick();

		// The single checkbox click must both set wifiOnly and mark the choice as made, which the
		// two assertions check separately.
		SettingsInfo saved = ComparisonUtils.loadSettingsInfo(settings);
		assertTrue(saved.isWifiOnly());
		assertTrue(saved.isWifiDownloadSet());
		// A second click on the menu item builds a new settings activity. Its checked box shows
		// the value is read back from storage rather than kept in the first view.
		shadowOf(home).clickMenuItem(R.id.settings);
		assertTrue(((CheckBox) LoginFlow.next(home, DelegatedActivity.class).findViewById(R.id.wifiOnlyCB)).isChecked());
	}

	@Test
	public void offWifiTheLauncherAsksTheDownloadChoiceOnceAndEachButtonGoesOnToTheStart() throws Exception {
		// Each pass presses one button. normal_btn must leave wifiOnly false and high_btn must set
		// it true, as the comparison below checks.
		for (int button : new int[] { R.id.normal_btn, R.id.high_btn }) {
			// Saving an empty SettingsInfo clears the previous pass's choice, so the second pass
			// sees the question again.
			new SettingsManager(RuntimeEnvironment.getApplication()).save(new SettingsInfo());
			DelegatedActivity splash = LoginFlow.open(DelegatedActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), DelegatedActivity.class));
			// The splash finishes by itself and starts the choice screen; waiting first ensures
			// that start has been recorded for LoginFlow.next.
			SampleEvent.await(splash::isFinishing);
			WifiRequiredActivity wifi = LoginFlow.next(splash, WifiRequiredActivity.class);
			assertEquals("Downloads", ((TextView) wifi.findViewById(R.id.action_bar_title)).getText().toString());
			assertEquals("Wi-Fi only", ((TextView) wifi.findViewById(R.id.high_btn)).getText().toString());
			wifi.findViewById(button).performClick();

			SettingsInfo saved = ComparisonUtils.loadSettingsInfo(wifi);
			assertEquals(button == R.id.high_btn, saved.isWifiOnly());
			assertTrue(saved.isWifiDownloadSet());
			// Either button finishes the choice screen and starts a DelegatedActivity. Waiting for
			// leftBtn shows that start screen has its layout, with the same button the login tests
			// press.
			assertTrue(wifi.isFinishing());
			DelegatedActivity start = LoginFlow.next(wifi, DelegatedActivity.class);
			SampleEvent.await(() -> start.findViewById(R.id.leftBtn) != null);
		}
	}

	@Test
	public void aWifiOnlyChoiceMakesTheDownloadWaitForAnUnmeteredNetwork() throws Exception {
		// The download choice is set before the launch, so the download the launch enqueues for
		// event 2201 should carry it.
		SampleEvent.downloadChoice(true);
		WorkManager work = WorkManager.getInstance(LoginFlow.launch());
		WorkInfo download = work.getWorkInfosForUniqueWork("RetrieveEventInfo2201").get().get(0);
		// The WorkSpec row in WorkManager's own database holds the required network type.
		// UNMETERED makes the work wait for a network without metering, such as Wi-Fi.
		assertEquals(NetworkType.UNMETERED, ((WorkManagerImpl) work).getWorkDatabase().workSpecDao()
				.getWorkSpec(download.getId().toString()).constraints.getRequiredNetworkType());
	}
}
