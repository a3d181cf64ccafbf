package com.velnevio.mydefaultpname.settings;

/**
 * The user's app settings: whether the event's data is downloaded on Wi-Fi only, and whether
 * that choice has been made; the exhibitor screen shows the categories and booth numbers.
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

	public boolean showExCats() {
		return true;
	}

	public boolean showExBooths() {
		return true;
	}
}
