/*
 * Runs the username and password login form. onCreate builds the layout from indexed labels and
 * app record settings, and both the login button and a done-style keyboard action call
 * attemptLogin. attemptLogin either posts a message event, when the typed password matches the
 * event's wifi password, or starts a LoginTask. LoginTask locks orientation and shows a progress
 * dialog, then validates input and posts the credentials off the main thread. On success it stores
 * the account, marks the app record logged in and queues a Janus message; onPostExecute restores
 * orientation and goes home or shows an error popup. The dialog, savedOrientation, loginTask and
 * the static errorTitle are shared by the task, onStop and ProgressCancelListener, which all undo
 * the same dialog and orientation lock.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountLoginCallback;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.events.JanusDataEvent;
import com.velnevio.mydefaultpname.janus.JanusMessage;
import com.velnevio.mydefaultpname.janus.JanusUploader;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppDataLoader;
import com.velnevio.mydefaultpname.labels.LoginLabelsImpl;
import com.velnevio.mydefaultpname.navigation.NavigationHelper;
import com.velnevio.mydefaultpname.network.NetworkClient;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.mydefaultpname.utils.ui.ButtonStyler;
import com.velnevio.mydefaultpname.utils.ui.ColorTouchListener;
import com.velnevio.mydefaultpname.utils.ui.WebViewHelper;
import com.velnevio.tsmb17.R;

import org.greenrobot.eventbus.EventBus;

import java.sql.SQLException;

import okhttp3.FormBody;

/**
 * Shows the login form that requires a specific username and password.
 *
 */
public class LoginFormDelegate extends BaseActivityDelegate {
	
    /**
     * Created lazily in LoginTask.onPreExecute and reused for later attempts. onPostExecute,
     * onStop and the cancel path all dismiss it.
     */
    private ProgressDialog progressDialog = null;
	private EditText passwordField = null;
	private EditText usernameField = null;
	private TextView loginButton = null;
	private LoginLabelsImpl labels = null;
	
	/**
	 * Written by LoginTask.doInBackground together with its error text, then read in
	 * onPostExecute. A non-blank value becomes the popup title and an empty one means no title.
	 * Because it is static, every instance of this delegate shares it.
	 */
	public static String errorTitle = "";

    /**
     * Swapped onto the login button by onDataUpdated when there is no internet connection.
     */
    private View.OnClickListener refreshListener = new RefreshClickListener(this);

	/**
	 * Registered while the delegate is constructed, because the activity result API requires
	 * registration before the activity reaches the started state. Field initializers run after
	 * super(activity), so activity is already set here. On RESULT_OK a popup is shown, formatted
	 * with label 18.
	 */
	ActivityResultLauncher<Intent> accessKeyLauncher = ((ComponentActivity) activity)
		.registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
					if (result.getResultCode() == Activity.RESULT_OK) {
						EventUtils.startPopup(activity, null, String.format(activity.getString(R.string.access_key_sent_success_message),labels.getLabel(18)));
					}
				}
			}
		);

	
    /**
     * Instantiates a new login form activity delegate.
     *
     * @param activity the activity
     */
	public LoginFormDelegate(Activity activity) {
		super(activity);
		hasBanner = true;
	}

    /**
     * Binds label 12 and attemptLogin to the button. onRefreshRequested runs it again to restore
     * the text and click handler that onDataUpdated replaced.
     */
    private void setupLoginButton(LoginLabelsImpl labels) {
    	loginButton = (TextView) activity.findViewById(R.id.loginBtn);
		loginButton.setText(labels.getLabel(12));
		loginButton.setOnClickListener(view -> attemptLogin());
		if (getAppInfo().hasLoginButtonColor()) {
			final GradientDrawable colorBtn = (GradientDrawable) loginButton.getBackground();
			colorBtn.setColor(getAppInfo().getLoginBtnColor());
			loginButton.setOnTouchListener(new ColorTouchListener(getAppInfo().getLoginBtnColor()));
		}
    }

    /**
     * A password that equals the event's non-empty wifi password, ignoring case, is not sent to
     * the server; a JanusDataEvent with a formatted message goes to the default EventBus instead.
     * Any other input, including an empty field, starts a new LoginTask that replaces the previous
     * reference.
     */
    private void attemptLogin() {
    	boolean wifiPasswordCorrect =  EventUtils.hasText(getAppInfo().getWifiPassword())
    		&& passwordField.getEditableText() != null
    		&& getAppInfo().getWifiPassword().equalsIgnoreCase(passwordField.getEditableText().toString());
    	if (wifiPasswordCorrect) {
    		String message = String.format(activity.getString(R.string.wifi_password_error), passwordField.getEditableText().toString());
    		EventBus.getDefault().post(new JanusDataEvent(message));
    	} else {
    		loginTask = new LoginTask();
    		loginTask.execute();
    	}
    }

	/**
	 * Static so ProgressCancelListener can restore the orientation saved in onPreExecute.
	 */
	static void restoreOrientation(LoginFormDelegate delegate) {
		delegate.activity.setRequestedOrientation(delegate.savedOrientation);
	}

	@Override
	public boolean handleOptionsItem(Activity hostActivity, MenuItem item) {
		
		return false;
	}
	
    @Override
    public void onResume() {
    	super.onResume();
    	AppInfo appInfo = loadAppInfo();
    	// A null app record counts as logged out. A logged-in record closes the form.
    	boolean isLoggedIn = appInfo != null && appInfo.isLoggedIn();
    	if (isLoggedIn) {
    		activity.finish();
    	}
    }	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		activity.setContentView(R.layout.login_info);
		setupHeader();
		
		AppInfo appInfo = getAppInfo();
	    this.labels = new LoginLabelsImpl(appInfo.getLoginLabels());
    	
        setupLoginButton(labels);

        TextView forgotPasswordButton = (TextView) activity.findViewById(R.id.forgotPasswordBtn);

        // The forgot password link uses label 23 and the navigation foreground color.
        if (getAppInfo().showForgotPassword()) {
	        forgotPasswordButton.setText(labels.getLabel(23));
	        forgotPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));
	        forgotPasswordButton.setTextColor(getAppInfo().getNavFgColor());
        } else {
        	ButtonStyler.setVisibility(forgotPasswordButton, 0);
        }

		WebView loginDetails = (WebView) activity.findViewById(R.id.loginDetailsTV);
		String loginDetailsText = labels.getLabel(11);

        // Font size for the details HTML is 18 by default, 26 on large screens and 30 on
        // extra-large ones. islarge is checked first, so a device reporting both gets 26.
        int loginDetailsFontSize = 18;
        if (EventScribeApplication.getInstance().getResources().getBoolean(R.bool.islarge)) {
            loginDetailsFontSize = 26;
        } else if (EventScribeApplication.getInstance().getResources().getBoolean(R.bool.isxl)) {
            loginDetailsFontSize = 30;
        }
		WebViewHelper.loadHtml(loginDetails, loginDetailsText, loginDetailsFontSize);


		passwordField = (EditText) activity.findViewById(R.id.passwordET);
		
		// Input is masked in restricted network mode or when the hide setting is affirmative.
		if (NetworkUtils.isRestrictedMode() 
				|| EventUtils.isAffirmative(getAppInfo().getLoginPWhide())) {
			
			passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

		// An affirmative case setting switches the field to plain text input.
		if (EventUtils.isAffirmative(getAppInfo().getLoginPWcase())) {
			passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		((TextView) activity.findViewById(R.id.passwordTV)).setText(labels.getLabel(10));
		// Done, Next, Go or an Enter key submits the form, but only when the password is
		// non-empty. Otherwise false is returned and the system handles the action as usual.
		passwordField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (!passwordField.getText().toString().isEmpty()) {
                    attemptLogin();
                    return true;
                }
            }
            return false;
        });
		
		usernameField = (EditText) activity.findViewById(R.id.usernameET);
		((TextView) activity.findViewById(R.id.usernameTV)).setText(labels.getLabel(9));
				
		TextView techSupport = (TextView) activity.findViewById(R.id.technical_support);
		techSupport.setOnClickListener(new SupportClickListener(this));
	}
	
	@Override
	public void onStop() {
		// loginTask is never cleared, so this may cancel a task that already finished, which has
		// no effect.
		if (loginTask != null) {
			loginTask.cancel(true);
			// The cancelled task skips onPostExecute: release its dialog and orientation here
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				restoreOrientation(this);
			}
		}
	}

    @Override
    protected void onRefreshRequested() {
    	// Restores the login text and attemptLogin click after the no-connection state.
    	setupLoginButton(labels);
    }

    @Override
	protected void onDataUpdated() {
    	// We have no internet connection.
		loginButton.setText(activity.getString(R.string.no_internet_connection));
		loginButton.setOnClickListener(refreshListener);
		final GradientDrawable colorBtn = (GradientDrawable) loginButton.getBackground();
		colorBtn.setColor(activity.getResources().getColor(R.color.red));
		loginButton.setOnTouchListener(new ColorTouchListener("#ff0000"));
    }
	
	/**
	 * An inner class, so it can read the form fields, labels, dialog and saved orientation of its
	 * delegate. The result is null on success, or otherwise the error text to show.
	 */
	class LoginTask extends AsyncTask<Void, Void, String> {
		
		LoginTask() {}

		@Override
		protected String doInBackground(Void... voids) {

			String error = null;

	        // With no connection, the task stops here with a message and no title.
	        if (!NetworkUtils.isConnected(activity)) {

		        errorTitle = "";
		        error = "Internet Connection is down.  Please check internet and try again later.";

		    } else {
		        // All whitespace is stripped from the password, so " ab c " becomes "abc" and a
		        // password made only of spaces counts as empty. The username is sent as typed.
		        final String password = passwordField.getText().toString().replaceAll("\\s+", "");
		        final String username = usernameField.getText().toString();

		        // Validation runs in this order. Both fields empty, or only the username empty,
		        // gives the message built from label 9. Only the password empty gives the password
		        // message. All three cases set the Data Entry Error title.
		        if (!EventUtils.hasText(password) && !EventUtils.hasText(username)) {

		        	errorTitle = "Data Entry Error";
		        	error = "Please fill in " + labels.getLabel(9) + " field";

		        } else if (!EventUtils.hasText(password)) {

		        	errorTitle = "Data Entry Error";
		        	error = "Required entry in Password field";

		        } else if (!EventUtils.hasText(username)) {

		        	errorTitle = "Data Entry Error";
		        	error = "Please fill in " + labels.getLabel(9) + " field";

		        } else {

		            final AccountLoginCallback callback = new AccountLoginCallback(activity, getConference());
		            NetworkClient networkClient = new NetworkClient(activity, getConference());

		            try {

			            final FormBody.Builder formBuilder = new FormBody.Builder();
			            formBuilder.add("password", password);
			            formBuilder.add("eventID", getAppInfo().getEventID());
			            formBuilder.add("clientID", getAppInfo().getClientID());
			            formBuilder.add("username", username);
			            FormBody formBody = formBuilder.build();

		                // The callback's state is read right after this call returns, below.
		                networkClient.post(getAppInfo().getLaunchpadUrl(), formBody, callback);	

		            } catch (Exception e) {

		            	// Any exception while building or posting the form ends the task early
		            	// with a title-less message.
		            	Log.e("Login Error", String.valueOf(e.getMessage()));
		            	e.printStackTrace();

		                errorTitle = "";
		            	return "Error logging in.  Please make sure you have an internet connection "
		                		+ "by opening your browser.  If you have an internet connection, verify your username and password and try again.";
		            }

		            // No account details means failure. Details that carry an error message, or an
		            // account ID that is missing or not all digits, also fail. For example "1234"
		            // passes and "12a4" fails. The server's message is used when one exists.
		            if (callback.getAccountDetails() == null) {

		                errorTitle = "";
		                error = "Error logging in.  Please make sure you have an internet connection "
		                		    + "by opening your browser and then try again.";

		            } else if (callback.getErrorMessage() != null 
		                      || callback.getAccountDetails().getAccountID() == null
		                      || (!callback.getAccountDetails().getAccountID().matches("^[0-9]+$"))) {

		                errorTitle = "";
		                error = callback.getErrorMessage() != null ? callback.getErrorMessage()
		                		: "Error logging in.  Please make sure you have an internet connection "
		                		    + "by opening your browser and then try again.";

		            } else {

		                // Success stores the account details app-wide, then marks the app record
		                // logged in and saves it.
		                EventScribeApplication.setAccountDetails(callback.getAccountDetails());

                        // Mark the app as logged in and update the local database with it
                        final AppInfo appInfo = getAppInfo();
                        appInfo.setLoggedIn(true);
    
                        EventUtils.saveLoadedIds(appInfo.getEventID(), appInfo.getClientID());

                        try {
                            getDbHelper().getDao(AppInfo.class).update(appInfo);

                        } catch (SQLException e) {
                            // A failed database update shows an error, but the task still returns
                            // null and the user is taken home.
                            showDatabaseError();
                        }
                        // Upload a Janus message for this event's app data
                        final BaseDao<JanusMessage, String> janusUploader = new JanusUploader(activity);
                        final BaseDao<JanusAppData, String> appDataDao = new JanusAppDataLoader(activity);

                        // Looks up this event's Janus app data by appEventID. A message is saved
                        // through JanusUploader only when a record is found.
                        final QueryParams params = new QueryParams();
                        params.put("appEventID", appInfo.getEventID());

                        final JanusAppData janusAppData = appDataDao.findFirst(params);
                        final JanusMessage counterDataUpload = new JanusMessage();

                        if (null != janusAppData) {
                            counterDataUpload.setEventId(janusAppData.getEventId());
                            janusUploader.save(counterDataUpload);
                        }
		            }
		        }
		    }
	        return error;
		}

		@Override
		protected void onPostExecute(String result) {

		    // AsyncTask does not call onPostExecute after cancel, and this check skips the work as
		    // well.
		    if (!isCancelled()) {

		        // Hide any active progress dialogs
		        if (progressDialog != null && progressDialog.isShowing()) {
		            progressDialog.dismiss();
		        }

			    // Releases the lock set in onPreExecute.
			    activity.setRequestedOrientation(savedOrientation);

		        // A null result means success: open home and finish this form so back does not
		        // return to it.
		        if (result == null) {
		        	
		            Intent intent = NavigationHelper.getInstance().getHomeIntent(activity);
		    		activity.startActivity(intent);
		    		activity.finish();
		        	
		        } else if (errorTitle != null && !errorTitle.trim().isEmpty()) {
		        	
		        	activity.startActivity(PopupActivity.newIntent(activity, errorTitle, result));
		        	
		        } else {
		        	
		        	activity.startActivity(PopupActivity.newIntent(activity, null, result));
		        	
		        }
		    }
		}
		
		@Override
		protected void onPreExecute() {
			// Saves the requested orientation and then locks it, so a rotation during login does
			// not recreate the activity.
			savedOrientation = activity.getRequestedOrientation();
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity.getString(R.string.connecting_prompt));
				progressDialog.setIndeterminate(true);
				// Cancelable, so dismissing the dialog triggers ProgressCancelListener, which
				// restores orientation and cancels the task.
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new ProgressCancelListener(LoginFormDelegate.this));
			}
	        progressDialog.show();
		}
	};

	/**
	 * The running or most recently started task. It is replaced on each attempt and read by onStop
	 * and ProgressCancelListener.
	 */
	LoginTask loginTask = null;
	/**
	 * The orientation requested before onPreExecute locked it. It is restored after the task ends
	 * or is cancelled.
	 */
	private int savedOrientation;
}
