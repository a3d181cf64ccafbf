package com.velnevio.mydefaultpname.presenteradapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A spinner of strings whose default item is a placeholder: shown dimmed in the list, and not picked.
 */
public class AttendeeSpinnerAdapter extends ArrayAdapter<String> {

	private final int defaultPosition;

	public AttendeeSpinnerAdapter(Context context, int resource, List<String> items, int defaultPosition) {
		super(context, resource, items);
		this.defaultPosition = defaultPosition;
	}

	@Override
	public boolean isEnabled(int position) {
		return position != defaultPosition;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = super.getDropDownView(position, convertView, parent);
		view.setAlpha(isEnabled(position) ? 1f : 0.5f);
		return view;
	}
}
