package com.velnevio.mydefaultpname.home;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnevio.mydefaultpname.actionmenu.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.velnevio.mydefaultpname.events.RefreshEvent;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * The event's home screen, with the home menu: the list of the event's screens.
 */
public class HomeActivity extends BaseActivity {

	/** The items when the event's home grid is not downloaded: the app's screens. */
	private static final List<HomeGridItem> SCREENS = Arrays.asList(new HomeGridItem(1, "Presentations"),
			new HomeGridItem(12, "Sessions"), new HomeGridItem(HomeGridItem.SESSIONS_BY_DAY, "Browse by Day"),
			new HomeGridItem(2, "Posters"),
			new HomeGridItem(26, "My Schedule"), new HomeGridItem(30, "Activity Feed"),
			new HomeGridItem(HomeGridItem.SEARCH, "Search"), new HomeGridItem(HomeGridItem.SETTINGS, "Settings"));

	private ListView items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		items = new ListView(this);
		setContentView(items);
		showItems(items, getEvent().getEventId());
		ActivityLauncher.launchEvent(this, getEvent().getEventId());
	}

	@Override
	protected void setupActionBar() {
		actionMenu = MenuFactory.createMenu(7, getEvent());
	}

	/**
	 * Data of a type is stored anew (the home grid among them): the items again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RefreshEvent event) {
		showItems(items, getEvent().getEventId());
	}

	/**
	 * Shows the event's home items in the list (Home's and the navigation menu's): its downloaded home grid,
	 * else the app's screens; only the items whose screen is in the app. A tap opens the item's screen.
	 */
	public static void showItems(ListView list, String eventId) {
		Context context = list.getContext();
		List<HomeGridItem> shown = new ArrayList<>();
		for (HomeGridItem item : load(context, eventId)) {
			if (ActivityLauncher.homeItemIntent(context, item) != null) {
				shown.add(item);
			}
		}
		list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown));
		list.setOnItemClickListener((parent, view, position, id) -> ActivityLauncher.openHomeItem(context,
				shown.get(position)));
	}

	private static List<HomeGridItem> load(Context context, String eventId) {
		try {
			QueryParams byEvent = new QueryParams();
			byEvent.put("appEventID", eventId);
			List<HomeGridItem> grid = byEvent.applyTo(DatabaseHelper.getInstance(context).getDao(HomeGridItem.class)
					.queryBuilder()).query();
			if (!grid.isEmpty()) {
				return grid;
			}
		} catch (SQLException e) {
			Timber.e(e);
		}
		return SCREENS;
	}
}
