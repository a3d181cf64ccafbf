package com.velnevio.mydefaultpname.banners;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Makes the banners of the screens from the event's app row: its landscape or portrait
 * banner image, by the current orientation. The screens hand in what they hold, in any
 * order: the app row, or the event it belongs to.
 */
public class BannerFactory {

	private AppInfo appInfo;

	public BannerFactory(Object... sources) {
		for (Object source : sources) {
			if (source instanceof AppInfo) {
				// An AppInfo always wins: a later AppInfo replaces one taken from a Conference,
				// and a Conference never replaces an AppInfo.
				appInfo = (AppInfo) source;
			} else if (source instanceof Conference && appInfo == null) {
				appInfo = ((Conference) source).getApp();
			}
		}
		if (appInfo == null) {
			// With neither source given, the event in loadedEventID is used.
			Conference current = Conference.getConference(EventUtils.getCurrentUserString("loadedEventID"));
			appInfo = current == null ? null : current.getApp();
		}
	}

	public Banner create(String screen) {
		if (appInfo == null) {
			// A banner with no image when no app row was found.
			return new Banner(null);
		}
		return new Banner(EventUtils.isLandscape(EventScribeApplication.getAppContext())
				? appInfo.getLandBanner() : appInfo.getPortBanner());
	}
}
