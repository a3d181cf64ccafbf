/*
 * Binds every row of a RecyclerView from a list of items, using one layout for all rows. Each
 * entry of the binder map pairs a view id with a RecyclerHeader; at bind time the adapter finds
 * that view in the row and hands it the row's item. The map and item list are given by the caller,
 * and taps are passed to an AdapterView-style click listener with the tapped index.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

/**
 * Shows the items in rows of one layout, each row filled by the slot binders of its
 * RecyclerBuilder; a tap on a row tells the listener the row's index in the item list.
 */
public class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final LayoutInflater inflater;
	private final List<T> items;
	private final int layout;
	private final AdapterView.OnItemClickListener listener;
	/**
	 * Each value is {Integer view id, RecyclerHeader}; an id of 0 means the whole row view.
	 */
	private final Map<String, Object[]> binders;

	RecyclerViewAdapter(Context context, List<T> items, int layout, AdapterView.OnItemClickListener listener,
			Map<String, Object[]> binders) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.layout = layout;
		this.listener = listener;
		this.binders = binders;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// ViewHolder is abstract, so an empty anonymous subclass is used; the row is inflated
		// without attaching, leaving that to the RecyclerView.
		return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
		};
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		View row = holder.itemView;
		T item = items.get(position);
		for (Object[] binder : binders.values()) {
			int viewId = (Integer) binder[0];
			// A binder whose view id is missing from this layout is skipped, not failed.
			View view = viewId == 0 ? row : row.findViewById(viewId);
			if (view != null) {
				((RecyclerHeader) binder[1]).bind(view, item);
			}
		}
		row.setOnClickListener(v -> {
			// The position is read at tap time, so a row moved after binding reports its current
			// index; NO_POSITION (a row being removed) sends nothing.
			int index = holder.getAdapterPosition();
			if (listener != null && index != RecyclerView.NO_POSITION) {
				// No AdapterView exists here, so the parent is null and the id is the index.
				listener.onItemClick(null, v, index, index);
			}
		});
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public T getItem(int position) {
		return items.get(position);
	}
}
