package com.velnevio.mydefaultpname.recycler;

import android.view.View;

/**
 * Binds one view of a list row to the row's item.
 *
 * @param <T> the item
 * @param <V> the view it fills
 */
public interface RecyclerHeader<T, V extends View> {

	void bind(V view, T item);
}
