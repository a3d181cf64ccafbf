package com.velnevio.mydefaultpname.activities.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;
import com.velnevio.tsmb17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eventserver.EventServer;

/**
 * The app settings: the settings screen of Home's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private EventServer server;

	@Before
	public void startServer() throws Exception {
		server = LoginFlow.server(event -> { });
	}

	@After
	public void stopServer() {
		LoginFlow.closeAll();
		server.stop();
	}

	@Test
	public void settingsScreenKeepsTheWifiOnlyChoice() {
		DelegatedActivity entry = LoginFlow.launch();
		HomeActivity home = LoginFlow.open(HomeActivity.class, new Intent(entry, HomeActivity.class));
		shadowOf(home).clickMenuItem(R.id.settings);
		DelegatedActivity settings = LoginFlow.next(home, DelegatedActivity.class);
		((CheckBox) settings.findViewById(R.id.wifiOnlyCB)).performClick();

		SettingsInfo saved = ComparisonUtils.loadSettingsInfo(settings);
		assertTrue(saved.isWifiOnly());
		assertTrue(saved.isWifiDownloadSet());
		shadowOf(home).clickMenuItem(R.id.settings);
		assertTrue(((CheckBox) LoginFlow.next(home, DelegatedActivity.class).findViewById(R.id.wifiOnlyCB)).isChecked());
	}
}
