package com.velnevio.mydefaultpname.account;

/**
 * The access rights of the account.
 */
public class AccountSession {

	public boolean isLoggedIn() {
		throw new UnsupportedOperationException("Account sessions come with the search screens");
	}
}
