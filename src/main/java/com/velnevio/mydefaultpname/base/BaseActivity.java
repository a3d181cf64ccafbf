package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.actionmenu.MenuHandler;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.core.ui.viewmodel.factory.LeadViewModelFactory;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;

import java.sql.SQLException;

import timber.log.Timber;

/**
 * Base of the app's screens: the loaded event's data, the action menu and the hooks
 * the screens override.
 */
public class BaseActivity extends AppCompatActivity {

	protected MenuHandler actionMenu = null;

	private AppInfo appInfo = null;
	private ConfigInfo config = null;
	private Conference conference = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupToolbar();
		setupActionBar();
	}

	protected void setupToolbar() {
	}

	protected void setupActionBar() {
	}

	/**
	 * @return the injected view-model factory of the screen, if any
	 */
	public LeadViewModelFactory getComponent() {
		return null;
	}

	public LifecycleOwner getLifecycleOwner() {
		return this;
	}

	public ViewModelStoreOwner getViewModelStoreOwner() {
		return this;
	}

	/**
	 * @return the app row of the loaded event, or null before it is downloaded
	 */
	public AppInfo getAppInfo() {
		if (appInfo == null) {
			try {
				appInfo = QueryParams.forEvent("clientID", EventUtils.getCurrentUserString("loadedClientID"),
						"eventID", EventUtils.getCurrentUserString("loadedEventID"))
						.applyTo(DatabaseHelper.getInstance(this).getDao(AppInfo.class).queryBuilder()).queryForFirst();
			} catch (SQLException e) {
				Timber.e(e);
			}
		}
		return appInfo;
	}

	/**
	 * @return the configuration of the loaded event, or null before it is downloaded
	 */
	public ConfigInfo getConfig() {
		if (config == null) {
			try {
				config = QueryParams.forEvent("appClientID", EventUtils.getCurrentUserString("loadedClientID"),
						"appEventID", EventUtils.getCurrentUserString("loadedEventID"))
						.applyTo(DatabaseHelper.getInstance(this).getConfigInfoDao().queryBuilder()).queryForFirst();
			} catch (SQLException e) {
				Timber.e(e);
			}
		}
		return config;
	}

	public Conference getEvent() {
		if (conference == null) {
			conference = new Conference(EventScribeApplication.getAccountDetails(), getConfig(), getAppInfo(),
					ComparisonUtils.loadSettingsInfo(this));
		}
		return conference;
	}

	protected void onDatabaseError() {
		Toast.makeText(this, "Error accessing database.", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (actionMenu != null) {
			getMenuInflater().inflate(actionMenu.getMenuRes(), menu);
			actionMenu.prepareMenu(menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (actionMenu != null && actionMenu.onItemSelected(this, item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
