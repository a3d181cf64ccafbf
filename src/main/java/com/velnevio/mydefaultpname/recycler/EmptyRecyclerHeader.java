package com.velnevio.mydefaultpname.recycler;

import android.view.View;

/**
 * Leaves its view as the row layout has it.
 */
public class EmptyRecyclerHeader<T, V extends View> implements RecyclerHeader<T, V> {

	@Override
	public void bind(V view, T item) {
	}
}
