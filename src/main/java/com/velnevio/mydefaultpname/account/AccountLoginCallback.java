package com.velnevio.mydefaultpname.account;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.sql.SQLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Reads the launchpad's answer to a login: the account, and the server's error text
 * when the login is refused. A good login's account row is stored.
 */
public class AccountLoginCallback implements Callback {

	private final Context context;
	private AccountDetails accountDetails;
	private String errorMessage;

	public AccountLoginCallback(Context context, Conference conference) {
		this.context = context.getApplicationContext();
	}

	public AccountLoginCallback(Context context, String eventId, String clientId) {
		this.context = context.getApplicationContext();
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		try {
			JsonObject answer = new Gson().fromJson(response.body().string(), JsonObject.class);
			accountDetails = new Gson().fromJson(answer, AccountDetails.class);
			if (answer.has("errorMessage")) {
				errorMessage = answer.get("errorMessage").getAsString();
			}
		} catch (JsonParseException | IllegalStateException e) {
			Timber.e(e);
			return;
		}
		if (errorMessage == null) {
			store(accountDetails);
		}
	}

	@Override
	public void onFailure(Call call, IOException e) {
		Timber.e(e);
	}

	private void store(AccountDetails account) {
		try {
			Dao<AccountDetails, Integer> dao = DatabaseHelper.getInstance(context).getAccountDetailsDao();
			AccountDetails stored = QueryParams.forEvent("appClientID", account.getAppClientID(), "appEventID",
					account.getAppEventID()).applyTo(dao.queryBuilder()).queryForFirst();
			if (stored != null) {
				account.setId(stored.getId());
			}
			dao.createOrUpdate(account);
		} catch (SQLException e) {
			Timber.e(e);
		}
	}

	/**
	 * @return the account of the answer, or null when none could be read
	 */
	public AccountDetails getAccountDetails() {
		return accountDetails;
	}

	/**
	 * @return the server's error text, or null for a good login
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
}
