package com.velnevio.mydefaultpname.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.actionmenu.MenuHandler;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.tsmb17.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the search screens with a results ListView: the search box runs performSearch off the
 * main thread and hands the result to setupAdapter. The first search runs once the subclass's
 * onCreate has returned. Each hook has the names the search screens use: each default hands on
 * to the next name of the same job.
 */
public abstract class BaseEventActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * One thread shared by all search screens: searches run one at a time in the order started, so
	 * an older result never lands after a newer one. A daemon thread, so it never keeps the
	 * process alive.
	 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "search");
		thread.setDaemon(true);
		return thread;
	});

	protected Map<String, String> footerDates = new LinkedHashMap<>();
	protected ImageLoader mainImageLoader;
	protected MenuHandler navigationMenu;
	/** Lists only bookmarked items: "bookmarksOnly" of the screen's "bundle". */
	protected boolean bookmarksOnly = false;
	protected CharSequence searchQuery = "";

	private final Handler main = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// A missing bundle or key means all items.
		bookmarksOnly = bundle != null && bundle.getBoolean("bookmarksOnly");
		// The same object as imageLoader.
		mainImageLoader = imageLoader;
		setContentView(getLayoutId());
		ListView results = getResultsListView();
		if (results != null && showsSessionHeader()) {
			// The header is not selectable, and it shifts the positions passed to onItemClick by
			// one.
			results.addHeaderView(getLayoutInflater().inflate(R.layout.session_header, results, false), null, false);
		}
		configureBanner();
		// A menu the subclass set in configureBanner or initNavigation wins; navigationMenu is
		// only the fallback.
		if (actionMenu == null) {
			actionMenu = navigationMenu;
		}
		if (actionMenu != null && EventUtils.hasText(actionMenu.getTitle())) {
			setTitle(actionMenu.getTitle());
		}
		if (getSupportActionBar() != null) {
			// The subtitle is set even when the bar is then hidden.
			getSupportActionBar().setSubtitle(getSubtitle());
			if (!showsToolbar()) {
				getSupportActionBar().hide();
			}
		}
		setVisible(R.id.search_box, showsSearch());
		setVisible(R.id.navContainerId, usesNavigationDrawer());
		// This only hides the footer; it never shows one the layout hides.
		if (!showsFilters()) {
			setVisible(R.id.filter_footer, false);
		}
		View searchBox = findViewById(R.id.search_box);
		if (searchBox instanceof TextView) {
			((TextView) searchBox).addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Every edit starts a search. Results arrive in edit order, so the last one
					// shown matches the final text.
					startSearch(s.toString());
				}
			});
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate comes after the subclass's onCreate has returned, so the fields it set are
		// ready for the first search. Skipped if the screen finished during onCreate.
		if (!isFinishing()) {
			startSearch(searchQuery);
		}
	}

	private void setVisible(int id, boolean visible) {
		View view = findViewById(id);
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Runs performSearch for the text off the main thread, then setupAdapter with its result.
	 */
	private void startSearch(final CharSequence text) {
		// Set at once, so a later onPostCreate searches for the latest text.
		searchQuery = text;
		updateLoadingState();
		worker.execute(() -> {
			final List result = performSearch(text);
			main.post(() -> {
				// The result is dropped for a screen that has gone, so setupAdapter never touches
				// a destroyed activity.
				if (isFinishing() || isDestroyed()) {
					return;
				}
				// A null result leaves the adapter as it was, but the loading state still ends.
				if (result != null) {
					setupAdapter(result);
				}
				hideLoadingState();
			});
		});
	}

	protected int getLayoutId() {
		return R.layout.search_list;
	}

	/** Sets the screen's menu and banner; called from onCreate. */
	protected void configureBanner() {
		initNavigation();
	}

	protected void initNavigation() {
	}

	/** Searches for the text; runs off the main thread. */
	public List performSearch(CharSequence text) {
		return loadItems(text);
	}

	public List loadItems(CharSequence text) {
		return null;
	}

	/** Shows a search result; runs on the main thread. */
	public void setupAdapter(List list) {
		onItemsLoaded(list);
	}

	public void onItemsLoaded(List list) {
	}

	/** @return true to show the search box (R.id.search_box); isSearchBarVisible does not switch it */
	public boolean showsSearch() {
		return true;
	}

	public boolean isSearchBarVisible() {
		return true;
	}

	public boolean showsFilters() {
		return true;
	}

	/** @return true to show the session header (R.layout.session_header) above the results */
	public boolean showsSessionHeader() {
		return false;
	}

	public boolean usesNavigationDrawer() {
		return true;
	}

	public boolean showsToolbar() {
		return true;
	}

	protected CharSequence getSubtitle() {
		return null;
	}

	protected void updateLoadingState() {
	}

	protected void hideLoadingState() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public ConfigInfo getEventConfig() {
		return getConfig();
	}

	public ConfigInfo getEventSettings() {
		return getConfig();
	}

	public void setAlphabetIndexEnabled(boolean enabled) {
		// The layout must contain R.id.results_list, or this throws.
		getResultsListView().setFastScrollEnabled(enabled);
	}

	public void setResultsAdapter(ListAdapter adapter) {
		getResultsListView().setAdapter(adapter);
	}

	/** @return the results list (R.id.results_list) */
	public ListView getResultsListView() {
		return findViewById(R.id.results_list);
	}

	public View getResultsView() {
		return findViewById(R.id.results_list);
	}

	public void showBanner(Banner banner) {
		setBanner(banner);
	}

	public Activity getHostActivity() {
		return this;
	}

	public Object getBannerHolder() {
		return getAppInfo();
	}

	public Object getBannerSource() {
		return getAppInfo();
	}

	public Object getBannerPlacement() {
		return getConference();
	}

	public ViewGroup getBannerContainer() {
		View banner = findViewById(R.id.banner);
		// This returns the banner's parent, not the banner itself; null when the layout has no
		// banner.
		return banner == null ? null : (ViewGroup) banner.getParent();
	}

	public void handleDatabaseError() {
		onDatabaseError();
	}

	/** @return true when the account has lead retrieval (an exhibitor's account, with lead settings) */
	public boolean hasLeadRetrieval() {
		// Needs both the account and its lead settings.
		return getAccountDetails() != null && getAccountDetails().getLeadJsonObject() != null;
	}
}
