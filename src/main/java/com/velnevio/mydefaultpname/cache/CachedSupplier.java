package com.velnevio.mydefaultpname.cache;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import timber.log.Timber;

/**
 * Fetches a list once, off the main thread, and keeps it for the rows of a screen that show
 * its items' images (with the options given; the rows have their loader); the list is dropped when the screen
 * is destroyed.
 */
public class CachedSupplier<T> implements LifecycleEventObserver {

	private final ImageOptions options;
	private FutureTask<List<T>> fetch;

	public CachedSupplier(Callable<List<T>> fetcher, ImageLoader imageLoader, ImageOptions options,
			LifecycleOwner owner) {
		this.options = options;
		fetch = new FutureTask<>(fetcher);
		new Thread(fetch, "cached-supplier").start();
		owner.getLifecycle().addObserver(this);
	}

	/**
	 * @return the fetched list (waits for the fetch); empty when it failed or the screen is gone
	 */
	public List<T> get() {
		FutureTask<List<T>> current = fetch;
		try {
			if (current != null) {
				return current.get();
			}
		} catch (Exception e) {
			Timber.e(e);
		}
		return new ArrayList<>();
	}

	public ImageOptions getOptions() {
		return options;
	}

	@Override
	public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
		if (event == Lifecycle.Event.ON_DESTROY) {
			fetch = null;
			source.getLifecycle().removeObserver(this);
		}
	}
}
