package com.velnevio.mydefaultpname.base;

import android.view.View;

import butterknife.Unbinder;

/**
 * Binding of BaseRecyclerActivity: the base finds its own views, so it binds none; the
 * bindings of the list screens extend it.
 */
public class BaseRecyclerActivity_ViewBinding implements Unbinder {

	private BaseRecyclerActivity<?> target;

	public BaseRecyclerActivity_ViewBinding(BaseRecyclerActivity<?> target, View source) {
		this.target = target;
	}

	@Override
	public void unbind() {
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		target = null;
	}
}
