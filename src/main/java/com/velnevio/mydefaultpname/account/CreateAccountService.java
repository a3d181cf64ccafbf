package com.velnevio.mydefaultpname.account;

import android.content.Intent;

import com.velnevio.mydefaultpname.events.ErrorEvent;
import com.velnevio.mydefaultpname.network.NetworkClient;
import com.velnevio.mydefaultpname.service.BaseIntentService;
import com.velnevio.tsmb17.R;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.FormBody;
import timber.log.Timber;

/**
 * Creates an account of the event on the server from the extras email, firstName, lastName,
 * eventId and clientId, stores it and posts it as an AccountDetailsEvent. A refusal or a
 * failed connection is posted as an ErrorEvent.
 */
public class CreateAccountService extends BaseIntentService {

	public CreateAccountService() {
		super("CreateAccountService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String eventId = intent.getStringExtra("eventId");
		String clientId = intent.getStringExtra("clientId");
		FormBody form = new FormBody.Builder()
				.add("email", intent.getStringExtra("email"))
				.add("firstName", intent.getStringExtra("firstName"))
				.add("lastName", intent.getStringExtra("lastName"))
				.add("eventID", eventId)
				.add("clientID", clientId)
				.build();
		AccountLoginCallback callback = new AccountLoginCallback(this, eventId, clientId);
		try {
			new NetworkClient(this).post(getString(R.string.server_url) + "/app/createAccount.asp", form, callback);
		} catch (IOException e) {
			Timber.e(e);
		}
		if (callback.getAccountDetails() != null && callback.getErrorMessage() == null) {
			EventBus.getDefault().post(new AccountDetailsEvent(callback.getAccountDetails()));
		} else {
			EventBus.getDefault().post(new ErrorEvent(callback.getErrorMessage() != null ? callback.getErrorMessage()
					: "Internet Connection is down.  Please check internet and try again later."));
		}
	}
}
