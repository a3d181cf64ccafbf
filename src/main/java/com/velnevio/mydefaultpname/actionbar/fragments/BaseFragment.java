/*
 * Inflates the subclass's layout in onCreateView, keeps its root for findView, then lets the
 * subclass wire its views. Event data comes from the host activity, which must be a BaseActivity.
 * The fragment is on the default EventBus from onStart to onStop, so events reach it only while it
 * is started.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: the layout, the loaded event's data of the host screen (a
 * BaseActivity), and EventBus delivery while the fragment is started.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Created with the fragment object, so it is ready before any view exists.
	 */
	protected ImageLoader imageLoader = ImageLoaderFactory.createImageLoader(0);
	private View root;

	public abstract String getFragmentName();

	protected abstract int getLayoutId();

	/** Called once the layout is inflated. */
	protected abstract void setUpViews();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(getLayoutId(), container, false);
		// Runs after root is set, so findView already works inside setUpViews.
		setUpViews();
		return root;
	}

	@Override
	public void onStart() {
		super.onStart();
		// EventBus throws when a class with no @Subscribe method registers, so each subclass needs
		// at least one.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	protected View findView(int id) {
		// Returns null for ids outside this layout; before onCreateView root is null and this
		// throws.
		return root.findViewById(id);
	}

	public Conference getEventInfo() {
		// Throws ClassCastException under any other host, and NullPointerException while detached,
		// when getActivity is null.
		return ((BaseActivity) getActivity()).getConference();
	}

	public AccountDetails getAccount() {
		return getEventInfo().getAccount();
	}

	protected String getAppEventId() {
		return getEventInfo().getEventId();
	}
}
