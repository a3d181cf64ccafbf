package com.velnevio.mydefaultpname.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.activities.login.ActivityDelegate;
import com.velnevio.mydefaultpname.activities.login.BaseActivityDelegate;
import com.velnevio.mydefaultpname.activities.login.ForgotPasswordActivityDelegate;
import com.velnevio.mydefaultpname.activities.login.LoginFormDelegate;
import com.velnevio.mydefaultpname.activities.login.ProfileActivityDelegate;
import com.velnevio.mydefaultpname.activities.login.RegisterActivityDelegate;
import com.velnevio.mydefaultpname.activities.login.SettingsActivityDelegate;
import com.velnevio.mydefaultpname.activities.login.SplashActivityDelegate;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.container.ContainerExitEvent;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.tsmb17.R;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Base activity that relies on a delegate object to handle most of the operations.
 */
public class DelegatedActivity extends BaseActivity {
	
	private final String className = getClass().getSimpleName();
	protected ActivityDelegate delegate = null;
	private View contentView = null;
	
	@Override
	protected void setupToolbar() {
		// do nothing
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra picks the delegate; when it is absent the default of 1 selects the splash
		// delegate.
		int activityDelegateId = getIntent().getIntExtra("activityDelegateExtraId", 1);
		// Ids 1 to 6 map to the delegates below in this order.
		switch (activityDelegateId) {
		case 1:
			delegate = new SplashActivityDelegate(this);
			break;
		case 2:
			delegate = new LoginFormDelegate(this);
			break;
		case 3:
			delegate = new RegisterActivityDelegate(this);
			break;
		case 4:
			delegate = new ForgotPasswordActivityDelegate(this);
			break;
		case 5:
			delegate = new SettingsActivityDelegate(this);
			break;
		case 6:
			delegate = new ProfileActivityDelegate(this);
			break;
		default:
			delegate = null;
			break;
		}
		// Runs after super.onCreate. BaseActivityDelegate.onCreate registers the delegate on the
		// EventBus and starts the internet check.
		delegate.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycleViews(contentView);
		
		// The banner is cleared on its own, and a failure is only logged so the rest of the
		// teardown still runs.
		try {
			ImageView banner = (ImageView) findViewById(R.id.banner);
			if (banner != null) {
				banner.setImageBitmap(null);
				banner.setImageDrawable(null);
				banner.setBackground(null);
			}
		} catch (Exception e) {
			Timber.e(e);
		}
		contentView = null;
		// Unregister before the delegate's onDestroy clears its activity, because its event
		// handlers use that activity. The cast assumes every delegate extends
		// BaseActivityDelegate.
		EventBus.getDefault().unregister(delegate);
		((BaseActivityDelegate) delegate).onDestroy();
		delegate = null;
	}

	/**
	 * Depth first: children are recycled, then this view's background is cleared, then ImageViews
	 * go to recycleImage. Each step has its own try so one failure does not skip the others.
	 */
	private void recycleViews(View v) {
		if (v != null) {
			try {
				if (v instanceof ViewGroup) {
					ViewGroup viewGroup = ((ViewGroup) v);
					for (int i = 0, I = viewGroup.getChildCount(); i < I; i++) {
						try {
							recycleViews(viewGroup.getChildAt(i));
						} catch (Exception e) {
							Timber.e(e);
						}
					}
				}
			} catch (Exception e) {
				Timber.e(e);
			}
			
			try {
				v.setBackground(null);
			} catch (Exception e) {
				Timber.e(e);
			}
			
			try {
				if (v instanceof ImageView) {
					NetworkUtils.recycleImage((ImageView) v);
				}
			} catch (Exception e) {
				Timber.e(e);
			}
		}
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		contentView = view;
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Goes through setContentView(View) so the inflated root is stored and recycled in
		// onDestroy.
		View inflated = LayoutInflater.from(this).inflate(layoutResID, null);
		setContentView(inflated);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		contentView = view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The delegate sees menu items first; returning true consumes the item.
		if (delegate.handleOptionsItem(this, item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// The container exit event is shown only when this activity is the last in its task. The
		// container type comes from user data with a default of 2. super.onBackPressed still runs
		// afterwards.
		if (isTaskRoot()) {
			int containerType = EventUtils.getCurrentUserInt("loadedContainerType", 2);
			ContainerExitEvent event = new ContainerExitEvent(containerType, "6331");
			event.show(this, true);
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		delegate.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		delegate.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		delegate.onStop();
	}
	
	public void scanQR(View v) {
		ActivityLauncher.openQrScanner(this);
	}

}
