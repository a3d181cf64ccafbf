/*
 * Labels the screen from the app row's login labels, and each tap of the send button starts a
 * SendTask with the trimmed email. The task posts that email with the event and client ids to the
 * forgot-password page on a background thread and returns the answer's errorMessage, null, or the
 * connection text. Back on the main thread, null closes the screen with RESULT_OK and any text is
 * shown in a popup.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.labels.LoginLabels;
import com.velnevio.mydefaultpname.labels.LoginLabelsImpl;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The forgot-password screen (login delegate 4): the server sends the access key of the account
 * with the given email; the screen then closes with RESULT_OK.
 */
public class ForgotPasswordActivityDelegate extends BaseActivityDelegate {

	public ForgotPasswordActivityDelegate(Activity activity) {
		super(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.setContentView(R.layout.forgot_password);
		setupHeader();

		final LoginLabels labels = new LoginLabelsImpl(getAppInfo().getLoginLabels());
		((TextView) activity.findViewById(R.id.introTV)).setText(labels.getLabel(23));
		final EditText email = (EditText) activity.findViewById(R.id.emailET);
		email.setHint(labels.getLabel(9));
		// Every tap starts a new task, and the email is read at tap time, not at setup.
		activity.findViewById(R.id.sendBtn).setOnClickListener(view -> new SendTask(email.getText().toString().trim()).execute());
	}

	/**
	 * Asks the server to send the access key; the result is the server's error text, or null when sent.
	 */
	class SendTask extends AsyncTask<Void, Void, String> {

		private final String email;

		SendTask(String email) {
			this.email = email;
		}

		@Override
		protected String doInBackground(Void... voids) {
			FormBody form = new FormBody.Builder()
					.add("email", email)
					.add("eventID", getAppInfo().getEventID())
					.add("clientID", getAppInfo().getClientID())
					.build();
			Request request = new Request.Builder()
					.url(activity.getString(R.string.server_url) + "/app/forgotPassword.asp").post(form).build();
			// try-with-resources closes the response, and with it the body, once it has been read.
			try (Response response = EventScribeApplication.getOkHttpClient().newCall(request).execute()) {
				JsonObject answer = new Gson().fromJson(response.body().string(), JsonObject.class);
				// An answer without an errorMessage field counts as sent.
				return answer.has("errorMessage") ? answer.get("errorMessage").getAsString() : null;
			} catch (IOException e) {
				// A failed request returns the usual lost-connection text, so onPostExecute shows
				// it like a server error.
				return "Internet Connection is down.  Please check internet and try again later.";
			}
		}

		@Override
		protected void onPostExecute(String error) {
			// Skips the result when the delegate no longer has an activity by the time the request
			// ends.
			if (activity == null) {
				return;
			}
			if (error == null) {
				// Set before finish so the calling screen receives RESULT_OK.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				EventUtils.startPopup(activity, null, error);
			}
		}
	}

	/**
	 * Nothing here depends on downloaded data, so refresh and data updates are ignored.
	 */
	@Override
	protected void onRefreshRequested() {
	}

	@Override
	protected void onDataUpdated() {
	}

	@Override
	public boolean handleOptionsItem(Activity hostActivity, MenuItem item) {
		// Leaves every menu item to other handling.
		return false;
	}
}
