package com.velnevio.mydefaultpname.account;

/**
 * Posted when an account has been created.
 */
public class AccountDetailsEvent {

	private final AccountDetails accountDetails;

	public AccountDetailsEvent(AccountDetails accountDetails) {
		this.accountDetails = accountDetails;
	}

	public AccountDetails getAccountDetails() {
		return accountDetails;
	}
}
