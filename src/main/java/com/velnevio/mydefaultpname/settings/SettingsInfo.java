package com.velnevio.mydefaultpname.settings;

/**
 * The user's app settings. No setting is read or written by the login screens; the
 * Wi-Fi download choice comes with the Wi-Fi screen. The exhibitor screen shows the
 * categories and booth numbers unless the user turns them off.
 */
public class SettingsInfo {

	private boolean showExCats = true;
	private boolean showExBooths = true;

	public boolean showExCats() {
		return showExCats;
	}

	public boolean showExBooths() {
		return showExBooths;
	}
}
