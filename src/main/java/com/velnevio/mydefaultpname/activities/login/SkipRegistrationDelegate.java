/*
 * Offers two choices. The left button creates an account through CreateAccountService, using fixed
 * details plus the event and client IDs; the right button opens registration through
 * SkipRegistrationClickListener. A left click shows a non-cancelable progress dialog tagged
 * "dialog" and starts the service as a foreground service. Its result arrives as an
 * AccountDetailsEvent on EventBus, which onEvent consumes at priority 1. On the UI thread, onEvent
 * dismisses the dialog, stores the account, saves the app record as logged in, queues a Janus
 * message, records the skip and goes home.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountDetailsEvent;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.actionbar.fragments.ProgressDialogFragment;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.janus.JanusMessage;
import com.velnevio.mydefaultpname.janus.JanusUploader;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppDataLoader;
import com.velnevio.mydefaultpname.labels.LoginLabels;
import com.velnevio.mydefaultpname.labels.LoginLabelsImpl;
import com.velnevio.mydefaultpname.navigation.NavigationHelper;
import com.velnevio.mydefaultpname.utils.ui.ColorTouchListener;
import com.velnevio.mydefaultpname.utils.ui.WebViewHelper;
import com.velnevio.tsmb17.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.sql.SQLException;

/**
 * Lets the user skip registration with a placeholder account or go to the
 * registration screen.
 *
 */
public class SkipRegistrationDelegate extends BaseActivityDelegate {
	
	/**
	 * Set by the click handler. onEvent finds the dialog by its tag, not through this field.
	 */
	private ProgressDialogFragment progressFragment = null;
	/**
	 * elapsedRealtime of the last accepted click, starting at zero.
	 */
	private long lastClickTime = 0;
	private TextView leftButton;
	
    private View.OnClickListener clickListener = new View.OnClickListener() {		
		public void onClick(View view) {
			
			// Throw out this event if it happened within a second of the previous one
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
				// For example, a click at 5,600 ms after one at 5,000 ms differs by 600 and is
				// dropped.
				return;
			}
			
			// Disable further clicks on this view
			view.setOnClickListener(null);
			
			// elapsedRealtime does not follow wall clock changes, so the one-second window is not
			// thrown off by them.
			lastClickTime = SystemClock.elapsedRealtime();
				        		            	
            progressFragment = ProgressDialogFragment.newInstance(activity.getString(R.string.connecting_prompt));
            // onEvent uses the tag "dialog" to find and dismiss this dialog.
            progressFragment.show(((BaseActivity)activity).getSupportFragmentManager(), "dialog");
            // Prevent cancellation
            progressFragment.setCancelable(false);

            // Fixed email and name values are sent together with this event's event and client
            // IDs. The response comes back as an AccountDetailsEvent handled by onEvent.
            Intent intent = new Intent(activity, CreateAccountService.class);
            intent.putExtra("email", "111@111.com");
            intent.putExtra("firstName", "111");
            intent.putExtra("lastName", "111");
            intent.putExtra("eventId", getAppInfo().getEventID());
            intent.putExtra("clientId", getAppInfo().getClientID());

            // On newer Android versions, a service started this way must call startForeground soon
            // after it starts.
            ContextCompat.startForegroundService(activity, intent);
		}
	};
	
    /**
     * Instantiates a new skip registration activity delegate.
     *
     * @param activity the activity
     */
	public SkipRegistrationDelegate(Activity activity) {
		super(activity);
		hasBanner = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.setContentView(R.layout.skip_registration);
		
		// Labels are looked up by index: 25 for the left button, 26 for the right button and 27
		// for the intro HTML.
		final LoginLabels labels = new LoginLabelsImpl(getAppInfo().getLoginLabels());
		
		// set left button click listener and styling
		String btnText = labels.getLabel(25);
		leftButton = (TextView) activity.findViewById(R.id.leftBtn);
		leftButton.setText(btnText);
		leftButton.setOnClickListener(clickListener);
		// The left button always gets a color touch listener. The right button gets one only when
		// a login button color is configured.
		leftButton.setOnTouchListener(new ColorTouchListener(getAppInfo().getLoginBtnColor()));
		
		if (getAppInfo().hasLoginButtonColor()) {
			final GradientDrawable colorBtn = (GradientDrawable) leftButton.getBackground();
			colorBtn.setColor(getAppInfo().getLoginBtnColor());
		}
		
		// set right button click listener and styling
		String rightBtnText = labels.getLabel(26);
		final TextView rightBtn = (TextView) activity.findViewById(R.id.rightBtn);
		rightBtn.setText(rightBtnText);
		rightBtn.setOnClickListener(new SkipRegistrationClickListener(this));

		if (getAppInfo().hasLoginButtonColor()) {
			final GradientDrawable colorBtn = (GradientDrawable) rightBtn.getBackground();
			colorBtn.setColor(getAppInfo().getLoginBtnColor());
			rightBtn.setOnTouchListener(new ColorTouchListener(getAppInfo().getLoginBtnColor()));
		}
		
		final WebView introTV = (WebView) activity.findViewById(R.id.skipRegistrationInfoTV);

		String introText = labels.getLabel(27);

		WebViewHelper.loadHtml(introTV, introText, WebViewHelper.defaultHtmlTextSize());
		
	}

	/**
	 * Priority 1 runs this handler before default-priority subscribers, and cancelEventDelivery
	 * then stops the event from reaching them. EventBus allows cancelling only from a subscriber
	 * running on the posting thread, which is the default mode here.
	 */
	@Subscribe(priority = 1)
	public void onEvent(final AccountDetailsEvent event) {

		// Tell the eventBus we handled the response so that it doesn't get passed to
		// any other subscribers
		EventBus.getDefault().cancelEventDelivery(event);

		// Dialog dismissal, database work and navigation are moved to the main thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// The dialog is found by tag in the fragment manager, not through the
				// progressFragment field.
				final Fragment progressFragment = ((BaseActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
				if (progressFragment != null) {
					((DialogFragment) progressFragment).dismiss();
				}

				EventScribeApplication.setAccountDetails(event.getAccountDetails());

				// Mark the app as logged in and update the local database with it
				final AppInfo appInfo = getAppInfo();
				appInfo.setLoggedIn(true);

				EventUtils.saveLoadedIds(appInfo.getEventID(), appInfo.getClientID());

				try {
					getDbHelper().getDao(AppInfo.class).update(appInfo);
				} catch (SQLException e) {
					// A failed database update shows an error, and the flow still continues to the
					// home screen.
					showDatabaseError();
				}

				// Upload a Janus message for this event's app data
				final BaseDao<JanusMessage, String> janusUploader = new JanusUploader(activity);
				final BaseDao<JanusAppData, String> appDataDao = new JanusAppDataLoader(activity);

				final QueryParams params = new QueryParams();
				params.put("appEventID", appInfo.getEventID());

				final JanusAppData janusAppData = appDataDao.findFirst(params);
				final JanusMessage counterDataUpload = new JanusMessage();

				if (null != janusAppData) {
					counterDataUpload.setEventId(janusAppData.getEventId());
					janusUploader.save(counterDataUpload);
				}

				// Remember that the user skipped registration
				EventUtils.putCurrentUserStringWithSuffix("skippedRegistration", "1", getAppInfo().getEventID());

				// Navigate to the home screen
				Intent intent = NavigationHelper.getInstance().getHomeIntent(activity);
				activity.startActivity(intent);
				// Finishing means back does not return to this screen.
				activity.finish();
			}
		});
	}
	
	@Override
	public void onStop() {
		
	}

	@Override
	protected void onRefreshRequested() {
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
