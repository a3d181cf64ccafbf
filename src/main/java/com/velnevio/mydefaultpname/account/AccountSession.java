package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.boost.BoostSettings;

/**
 * The access rights of the account: its role at the event, and the event's boost settings.
 */
public class AccountSession {

	private final String role;
	private final BoostSettings boostSettings;

	public AccountSession(String role, BoostSettings boostSettings) {
		this.role = role;
		this.boostSettings = boostSettings;
	}

	/**
	 * @return true for an account with a role at the event
	 */
	public boolean isLoggedIn() {
		// Being logged in rests on the role alone, not on any stored account row.
		return EventUtils.hasText(role);
	}

	public String getAccessLevel() {
		return role;
	}
}
