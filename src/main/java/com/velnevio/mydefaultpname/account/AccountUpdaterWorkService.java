package com.velnevio.mydefaultpname.account;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Refreshes the account row from the server after a login from a web page; the
 * refresh is written with the web login.
 */
public class AccountUpdaterWorkService extends Worker {

	public AccountUpdaterWorkService(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}

	@NonNull
	@Override
	public Result doWork() {
		throw new UnsupportedOperationException("The account refresh comes with the web login");
	}
}
