package com.velnevio.mydefaultpname.settings;

/**
 * The user's app settings: whether the event's data is downloaded on Wi-Fi only, and whether
 * that choice has been made.
 */
public class SettingsInfo {

	private boolean wifiOnly;
	private boolean wifiDownloadSet;

	public boolean isWifiOnly() {
		return wifiOnly;
	}

	public void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}

	public boolean isWifiDownloadSet() {
		return wifiDownloadSet;
	}

	public void setWifiDownloadSet(boolean wifiDownloadSet) {
		this.wifiDownloadSet = wifiDownloadSet;
	}
}
