/*
 * Posts the account id, event id and client id from the input data to the server's account page
 * and hands the answer to an AccountLoginCallback, which saves a good account row. doWork reads
 * that callback right after post returns, so it relies on the callback having run by then. A
 * thrown connection error asks WorkManager to retry; a refused or unreadable answer ends the work
 * as failed, and only a good answer replaces the app's current account.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.network.NetworkClient;
import com.velnevio.tsmb17.R;

import java.io.IOException;

import okhttp3.FormBody;
import timber.log.Timber;

/**
 * Refreshes the account row of the input accountID / accountEventID / accountClientID from the
 * server and makes it the current account; retried while the server cannot be reached.
 */
public class AccountUpdaterWorkService extends Worker {

	public AccountUpdaterWorkService(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}

	@NonNull
	@Override
	public Result doWork() {
		FormBody form = new FormBody.Builder()
				.add("accountID", getInputData().getString("accountID"))
				.add("accountEventID", getInputData().getString("accountEventID"))
				.add("accountClientID", getInputData().getString("accountClientID"))
				.build();
		// This constructor ignores the conference argument, so null is passed.
		AccountLoginCallback callback = new AccountLoginCallback(getApplicationContext(), null);
		try {
			new NetworkClient(getApplicationContext())
					.post(getApplicationContext().getString(R.string.server_url) + "/app/account.asp", form, callback);
		} catch (IOException e) {
			Timber.e(e);
			// Only a thrown IOException is retried; failures handled inside the callback show up
			// as null details below.
			return Result.retry();
		}
		// Either no account could be read or the server sent error text; both end without a retry.
		if (callback.getAccountDetails() == null || callback.getErrorMessage() != null) {
			return Result.failure();
		}
		EventScribeApplication.setAccountDetails(callback.getAccountDetails());
		return Result.success();
	}
}
