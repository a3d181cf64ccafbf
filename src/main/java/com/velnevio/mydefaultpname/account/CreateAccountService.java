package com.velnevio.mydefaultpname.account;

import android.app.IntentService;
import android.content.Intent;

/**
 * Creates an account on the server and posts it as an AccountDetailsEvent. The
 * account creation is written with the skip-registration screen.
 */
public class CreateAccountService extends IntentService {

	public CreateAccountService() {
		super("CreateAccountService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		throw new UnsupportedOperationException("Account creation comes with the skip-registration screen");
	}
}
