package com.velnevio.mydefaultpname.conference;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

/**
 * The current event: its account, configuration, app row and settings; each may be null.
 */
public class Conference {

	private final AccountDetails account;
	private final ConfigInfo config;
	private final AppInfo app;

	public Conference(AccountDetails account, ConfigInfo config, AppInfo app, SettingsInfo settings) {
		this.account = account;
		this.config = config;
		this.app = app;
	}

	public String getEventId() {
		if (app != null) {
			return app.getEventID();
		}
		if (account != null) {
			return account.getAppEventID();
		}
		return config == null ? null : config.getAppEventID();
	}

	public AccountDetails getAccount() {
		return account;
	}

	public ConfigInfo getConfig() {
		return config;
	}
}
