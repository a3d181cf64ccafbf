/*
 * Builds the entry screen that sends users either to a sign-in path or to account creation, and
 * closes itself once the saved app record says the user is logged in. onCreate inflates the
 * layout, reads indexed labels from the app record, and hands each of the two buttons to a setup
 * method. Which physical button gets which role depends on whether the event login style starts
 * with "Create Account". Each click handler reads the app record when clicked, not at setup, and
 * both buttons share the optional login button color.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.labels.LoginLabels;
import com.velnevio.mydefaultpname.labels.LoginLabelsImpl;
import com.velnevio.mydefaultpname.navigation.NavigationHelper;
import com.velnevio.mydefaultpname.utils.ui.ColorTouchListener;
import com.velnevio.tsmb17.R;

/**
 * Shows the login entry screen with an alternate login button and a
 * create account button.
 */
public class LoginEntryDelegate extends BaseActivityDelegate {

    
    /**
     * Instantiates a new login entry activity delegate.
     *
     * @param activity the activity
     */
	public LoginEntryDelegate(Activity activity) {

		super(activity);

		// Turns on the inherited banner flag for this screen.
		hasBanner = true;
	}

	
	/**
	 * Gives the create-account button its text and click route, or hides it and the spacer when
	 * the login style does not contain "Create Account". This is a substring test, so a style such
	 * as "Event Code, Create Account" still shows the button.
	 */
	private void setupCreateAccountButton(TextView createAccount,
			String createAcctString) {
		
		if (getAppInfo().getEventLoginStyle().contains("Create Account")) {
			createAccount.setText(createAcctString);
			createAccount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// An event-code style together with a non-empty event code takes priority. The
					// user then goes to a DelegatedActivity with delegate extra 5 instead of
					// straight to account creation.
					if (getAppInfo().getEventLoginStyle().contains("Event Code")
							&& EventUtils.hasText(getAppInfo().getEventCode())) {
						Intent intent = new Intent(activity, DelegatedActivity.class);
						intent.putExtra("activityDelegateExtraId", 5);
						activity.startActivity(intent);
					} else {
						// Otherwise an affirmative create-account style opens the create account
						// screen, and any other value falls back to the registration screen built
						// from the app record.
						if (EventUtils.isAffirmative(getAppInfo().getEventCreateAccStyle())) {
							activity.startActivity(NavigationHelper.getInstance().getCreateAccountIntent(activity));							
						} else {
							activity.startActivity(NavigationHelper.getInstance().getRegistrationIntent(activity, getAppInfo()));
						}
					}
				}
			});
		} else {
			activity.findViewById(R.id.spacer).setVisibility(View.GONE);
			createAccount.setVisibility(View.GONE);
		}
		// This runs even when the button was hidden above, so a configured color is also applied
		// to the hidden view.
		if (getAppInfo().hasLoginButtonColor()) {
			// The cast expects the layout's button background to be a GradientDrawable. setColor
			// recolors it, and the touch listener gets the same color.
			final GradientDrawable colorBtn = (GradientDrawable) createAccount.getBackground();
			colorBtn.setColor(getAppInfo().getLoginBtnColor());
			createAccount.setOnTouchListener(new ColorTouchListener(getAppInfo().getLoginBtnColor()));
		}
	}
	
	/**
	 * Sets up the sign-in button. When clicked, a non-empty alternate login URL opens in
	 * WebviewActivity; otherwise the regular login screen opens.
	 */
	private void setupAltLoginButton(TextView joinBtn, String joinBtnString) {
		joinBtn.setText(joinBtnString);
		joinBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(getAppInfo().getAltLogInUrl())) {
					activity.startActivity(WebviewActivity.createIntent(activity, getAppInfo().getAltLogInUrl(), 
							false, true));
				} else {
					activity.startActivity(NavigationHelper.getInstance().getLoginIntent(activity));
				}
			}
		});

		if (getAppInfo().hasLoginButtonColor()) {
			final GradientDrawable colorBtn = (GradientDrawable) joinBtn.getBackground();
			colorBtn.setColor(getAppInfo().getLoginBtnColor());
			joinBtn.setOnTouchListener(new ColorTouchListener(getAppInfo().getLoginBtnColor()));
		}
	}

	@Override
	protected void onRefreshRequested() {
		
	}
	@Override
    public void onPause() {
    	super.onPause();
    }
	
    /**
     * Closes this screen when the freshly loaded app record reports a logged-in user, for example
     * on return from a login screen. A null record counts as logged out.
     */
    @Override
    public void onResume() {
    	super.onResume();
    	AppInfo appInfo = loadAppInfo();
    	boolean isLoggedIn = appInfo != null && appInfo.isLoggedIn();
    	if (isLoggedIn) {
    		activity.finish();
    	}
    }		
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		activity.setContentView(R.layout.login_entry);
		setupHeader();
		
		// Labels are looked up by index: 0 for the intro text, 1 for the sign-in button and 2 for
		// the create-account button.
		final LoginLabels labels = new LoginLabelsImpl(getAppInfo().getLoginLabels());
	
		TextView intro = (TextView) activity.findViewById(R.id.introTV);
		intro.setText(labels.getLabel(0));
		
		TextView leftBtn = (TextView) activity.findViewById(R.id.leftBtn);
		TextView rightBtn = (TextView) activity.findViewById(R.id.rightBtn);
		
		// This check uses startsWith, while setupCreateAccountButton uses contains. With "Create
		// Account, Event Code", sign-in goes on the right and create account on the left. With
		// "Event Code, Create Account", both buttons show and sign-in goes on the left.
		if (getAppInfo().getEventLoginStyle().startsWith("Create Account")) {
			// right button gets set to label 1 and left button is set to label 2
			setupAltLoginButton(rightBtn, labels.getLabel(1));
			setupCreateAccountButton(leftBtn, labels.getLabel(2));
		} else {
			// Left button is set to label 1 and right button is set to label 2
			setupAltLoginButton(leftBtn, labels.getLabel(1));
			setupCreateAccountButton(rightBtn, labels.getLabel(2));
		}
	}

	@Override
	protected void onDataUpdated() {
		
	}

	@Override
	public boolean handleOptionsItem(Activity hostActivity, MenuItem item) {
		
		// Returning false leaves menu item handling to the caller.
		return false;
	}
}
