/*
 * Gives the device's user-visible Android release string from Build.VERSION.RELEASE.
 */
package com.velnevio.mydefaultpname.utils;

import android.os.Build;

/**
 * The device's facts.
 */
public final class DeviceUtils {

	private DeviceUtils() {
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
}
