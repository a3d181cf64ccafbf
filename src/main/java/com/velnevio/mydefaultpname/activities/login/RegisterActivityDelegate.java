/*
 * Shows the registration form with the event's login labels, then sends the trimmed name and
 * email, with the loaded app row's event and client ids, to CreateAccountService and waits on the
 * event bus for its answer. The progress dialog field doubles as the flag that a registration is
 * running, and both handlers ignore events while it is null. A created account is logged in: it
 * becomes the application's account, the app row is marked logged in and saved, the loaded ids are
 * saved, and Home opens. A refusal or a failed connection dismisses the dialog and shows the
 * service's message.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountDetailsEvent;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.actionbar.fragments.ProgressDialogFragment;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.events.ErrorEvent;
import com.velnevio.mydefaultpname.labels.LoginLabels;
import com.velnevio.mydefaultpname.labels.LoginLabelsImpl;
import com.velnevio.mydefaultpname.navigation.NavigationHelper;
import com.velnevio.tsmb17.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.sql.SQLException;

/**
 * The registration form (login delegate 3): the attendee's name and email make a new account
 * of the event on the server, which is then logged in.
 */
public class RegisterActivityDelegate extends BaseActivityDelegate {

	/**
	 * Null while no registration runs; register sets it, and both handlers test it before acting.
	 */
	private ProgressDialogFragment progressFragment = null;

	public RegisterActivityDelegate(Activity activity) {
		super(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.setContentView(R.layout.register);
		setupHeader();

		// The form reads the loaded app row here and in register with no null check, so that row
		// must exist when this screen opens.
		final LoginLabels labels = new LoginLabelsImpl(getAppInfo().getLoginLabels());
		((TextView) activity.findViewById(R.id.introTV)).setText(labels.getLabel(27));
		((EditText) activity.findViewById(R.id.emailET)).setHint(labels.getLabel(9));
		TextView registerButton = (TextView) activity.findViewById(R.id.registerBtn);
		registerButton.setText(labels.getLabel(26));
		registerButton.setOnClickListener(view -> register());
	}

	private void register() {
		progressFragment = ProgressDialogFragment.newInstance(activity.getString(R.string.connecting_prompt));
		progressFragment.show(((BaseActivity) activity).getSupportFragmentManager(), "dialog");

		// The extra names match those CreateAccountService reads; the event and client ids come
		// from the loaded app row, not from user input.
		Intent intent = new Intent(activity, CreateAccountService.class);
		intent.putExtra("email", textOf(R.id.emailET));
		intent.putExtra("firstName", textOf(R.id.firstNameET));
		intent.putExtra("lastName", textOf(R.id.lastNameET));
		intent.putExtra("eventId", getAppInfo().getEventID());
		intent.putExtra("clientId", getAppInfo().getClientID());
		ContextCompat.startForegroundService(activity, intent);
	}

	/**
	 * Trimmed so spaces around a typed name or email are not sent to the server.
	 */
	private String textOf(int id) {
		return ((EditText) activity.findViewById(id)).getText().toString().trim();
	}

	/**
	 * The new account, while a registration runs: logged in, on to Home. Ahead of the
	 * skip-registration screen that may lie below this one.
	 */
	@Subscribe(priority = 2)
	public void onEvent(final AccountDetailsEvent event) {
		if (progressFragment == null) {
			return;
		}
		// EventBus allows cancelling delivery only from a POSTING-mode handler while the event is
		// being delivered, so this must happen before the work moves to the UI thread.
		EventBus.getDefault().cancelEventDelivery(event);
		// The handler runs on the service's posting thread; dialog, view and activity work is
		// moved to the UI thread.
		activity.runOnUiThread(() -> {
			progressFragment.dismiss();
			EventScribeApplication.setAccountDetails(event.getAccountDetails());
			AppInfo appInfo = getAppInfo();
			appInfo.setLoggedIn(true);
			// Makes this app the loaded event, so later lookups of the account, app row and config
			// find it.
			EventUtils.saveLoadedIds(appInfo.getEventID(), appInfo.getClientID());
			try {
				getDbHelper().getDao(AppInfo.class).update(appInfo);
			} catch (SQLException e) {
				// A failed save only shows an error; Home still opens, and the application's
				// account is already set.
				showDatabaseError();
			}
			activity.startActivity(NavigationHelper.getInstance().getHomeIntent(activity));
			activity.finish();
		});
	}

	/**
	 * The account was not created: the reason, while a registration runs.
	 */
	@Subscribe
	public void onEvent(final ErrorEvent event) {
		activity.runOnUiThread(() -> {
			if (progressFragment != null) {
				progressFragment.dismiss();
				// Cleared so a later ErrorEvent, with no registration running, shows no popup.
				progressFragment = null;
				EventUtils.startPopup(activity, null, event.getMessage());
			}
		});
	}

	@Override
	protected void onRefreshRequested() {
	}

	@Override
	protected void onDataUpdated() {
	}

	@Override
	public boolean handleOptionsItem(Activity hostActivity, MenuItem item) {
		// No menu item is handled on this screen.
		return false;
	}
}
