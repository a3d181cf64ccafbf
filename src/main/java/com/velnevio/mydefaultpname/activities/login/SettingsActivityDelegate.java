/*
 * Loads the saved settings, shows the Wi-Fi-only flag in a check box, and writes the settings back
 * through SettingsManager on every change.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;

import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.settings.SettingsManager;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;
import com.velnevio.tsmb17.R;

/**
 * The settings screen (login delegate 5): the Wi-Fi-only download choice, saved as it is changed.
 */
public class SettingsActivityDelegate extends BaseActivityDelegate {

	public SettingsActivityDelegate(Activity activity) {
		super(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.setContentView(R.layout.settings);
		setupHeader();

		final SettingsInfo settings = ComparisonUtils.loadSettingsInfo(activity);
		CheckBox wifiOnly = (CheckBox) activity.findViewById(R.id.wifiOnlyCB);
		// Set before the listener is attached, so showing the saved value does not trigger a save.
		wifiOnly.setChecked(settings.isWifiOnly());
		wifiOnly.setOnCheckedChangeListener((button, checked) -> {
			settings.setWifiOnly(checked);
			// Marks the choice as made on any change, whichever way the box ends up.
			settings.setWifiDownloadSet(true);
			// The same captured settings object is changed and saved on each toggle, so the last
			// toggle is the one stored.
			new SettingsManager(activity).save(settings);
		});
	}

	/**
	 * No downloaded data is shown, so both hooks do nothing.
	 */
	@Override
	protected void onRefreshRequested() {
	}

	@Override
	protected void onDataUpdated() {
	}

	@Override
	public boolean handleOptionsItem(Activity hostActivity, MenuItem item) {
		return false;
	}
}
