package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;

/**
 * The access rights of the account.
 */
public class AccountSession {

	/**
	 * @return true when the loaded event is logged in
	 */
	public boolean isLoggedIn() {
		AppInfo appInfo = EventScribeApplication.getAppInfo();
		return appInfo != null && appInfo.isLoggedIn();
	}
}
