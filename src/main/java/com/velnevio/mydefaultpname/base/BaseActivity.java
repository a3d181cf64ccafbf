package com.velnevio.mydefaultpname.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.actionmenu.MenuHandler;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.core.ui.viewmodel.factory.LeadViewModelFactory;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.events.JanusDataEvent;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.popups.PopupMessageEvent;
import com.velnevio.mydefaultpname.qrcodes.ScanResultEvent;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.ComparisonUtils;
import com.velnevio.tsmb17.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.sql.SQLException;

import timber.log.Timber;

/**
 * Base of the app's screens: the loaded event's data (read when first asked for, also
 * before onCreate), the action menu, the banner, EventBus delivery while the screen is
 * started, and the hooks the screens override.
 */
public class BaseActivity extends AppCompatActivity {

	protected MenuHandler actionMenu = null;
	protected ImageLoader imageLoader;
	protected DatabaseHelper dbHelper;

	private AppInfo appInfo = null;
	private ConfigInfo config = null;
	private Conference conference = null;
	private SettingsInfo settings = null;
	private ImageOptions displayOptions = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = DatabaseHelper.getInstance(this);
		imageLoader = ImageLoaderFactory.createImageLoader(0);
		setupToolbar();
		setupActionBar();
		if (actionMenu != null && EventUtils.hasText(actionMenu.getTitle())) {
			setTitle(actionMenu.getTitle());
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (findViewById(R.id.navContainerId) == null) {
			// the container of the navigation menu (the menus' nav item), over the screen
			FrameLayout navContainer = new FrameLayout(this);
			navContainer.setId(R.id.navContainerId);
			addContentView(navContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		setupBanners();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	protected void setupToolbar() {
	}

	protected void setupActionBar() {
	}

	/**
	 * Called once the screen's layout is set: shows its banner with setBanner.
	 */
	protected void setupBanners() {
	}

	protected void showLoading() {
	}

	protected void hideLoading() {
	}

	protected void onExtraSetup() {
	}

	/**
	 * An id read by a scanner; screens that take one override this.
	 */
	@Subscribe
	public void onEvent(ScanResultEvent event) {
	}

	/**
	 * Shows a popup message posted while the screen is started.
	 */
	@Subscribe
	public void onEvent(PopupMessageEvent event) {
		event.show(this);
	}

	/**
	 * Shows a message of the login (the form's or the login service's) posted while the screen is started.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(JanusDataEvent event) {
		Toast.makeText(this, event.getMessage(), Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows the banner's image in the screen's R.id.banner view, if it has one.
	 */
	public void setBanner(Banner banner) {
		View view = findViewById(R.id.banner);
		if (view instanceof ImageView && EventUtils.hasText(banner.getImageUrl())) {
			imageLoader.load((ImageView) view, banner.getImageUrl());
		}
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

	public AccountDetails getAccountDetails() {
		return EventScribeApplication.getAccountDetails();
	}

	public SettingsInfo getSettings() {
		if (settings == null) {
			settings = ComparisonUtils.loadSettingsInfo(this);
		}
		return settings;
	}

	public Conference getEvent() {
		if (conference == null) {
			conference = new Conference(getAccountDetails(), getConfig(), getAppInfo(), getSettings());
		}
		return conference;
	}

	public Conference getConference() {
		return getEvent();
	}

	public Conference getCurrentConference() {
		return getEvent();
	}

	public ImageOptions getDisplayOptions() {
		if (displayOptions == null) {
			displayOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).build();
		}
		return displayOptions;
	}

	protected void onDatabaseError() {
		Toast.makeText(this, "Error accessing database.", Toast.LENGTH_LONG).show();
		finish();
	}

	public void showAlert(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (actionMenu != null && actionMenu.isEnabled()) {
			getMenuInflater().inflate(actionMenu.getMenuRes(), menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (actionMenu != null && actionMenu.isEnabled()) {
			actionMenu.prepareMenu(menu);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (actionMenu != null && actionMenu.onItemSelected(this, item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
