/*
 * Shows the event's home items as a white list over the current screen and takes over the options
 * menu while the list is shown. onCreate builds the menu handler from the host activity's event,
 * and the three menu callbacks hand their work to it. onCreateView fills the list from the
 * eventIdExtra argument. Tapping a row launches that item through ActivityLauncher, then pops the
 * parent manager's back stack to close the list.
 */
package com.velnevio.mydefaultpname.navigation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.velnevio.mydefaultpname.actionmenu.MenuFactory;
import com.velnevio.mydefaultpname.actionmenu.MenuHandler;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.home.HomeGridItem;

/**
 * The event's navigation menu (argument eventIdExtra) over its screen: Home's list of the event's
 * screens, with the navigation action menu (type 27). A tap opens the screen and closes the menu.
 */
public class NavigationFragment extends Fragment {

	private MenuHandler navMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires a BaseActivity host; any other host throws ClassCastException.
		navMenu = MenuFactory.createMenu(27, ((BaseActivity) requireActivity()).getEvent());
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(requireContext());
		list.setBackgroundColor(Color.WHITE);
		// requireArguments throws when the fragment was created without arguments.
		HomeActivity.showItems(list, requireArguments().getString("eventIdExtra"));
		list.setOnItemClickListener((parent, view, position, id) -> {
			ActivityLauncher.openHomeItem(requireActivity(), (HomeGridItem) parent.getItemAtPosition(position));
			getParentFragmentManager().popBackStack();
		});
		return list;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first removes the host's own items, so only the navigation menu shows.
		menu.clear();
		inflater.inflate(navMenu.getMenuRes(), menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		navMenu.prepareMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return navMenu.onItemSelected(requireActivity(), item);
	}
}
