/*
 * Reads and writes the two Wi-Fi flags of SettingsInfo in a private preferences file, each under a
 * key of the same name.
 */
package com.velnevio.mydefaultpname.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app settings in the preferences file "Settings".
 */
public class SettingsManager {

	private final SharedPreferences preferences;

	public SettingsManager(Context context) {
		preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
	}

	public SettingsInfo load() {
		SettingsInfo settings = new SettingsInfo();
		// Both flags read as false until a first save.
		settings.setWifiOnly(preferences.getBoolean("wifiOnly", false));
		settings.setWifiDownloadSet(preferences.getBoolean("wifiDownloadSet", false));
		return settings;
	}

	public void save(SettingsInfo settings) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// later load sees the new values.
		preferences.edit()
				.putBoolean("wifiOnly", settings.isWifiOnly())
				.putBoolean("wifiDownloadSet", settings.isWifiDownloadSet())
				.apply();
	}
}
