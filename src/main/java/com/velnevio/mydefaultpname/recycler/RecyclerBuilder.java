package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.tsmb17.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the adapter of a list screen: the items, the row layout, the click listener and one
 * binder per slot. A slot binder gets the view of its id in the row (title row_title_tv, time
 * row_time_tv, image row_image_iv, number (the number and title line) row_title_tv, presenter
 * image row_presenter_iv, header time row_header_time_tv, image loader row_thumbnail_iv; a slot
 * whose view the row layout lacks is skipped); the formatter, row binder, header loader, text
 * colorizer, highlighter and download handler get the row itself.
 */
public class RecyclerBuilder<T> {

	private List<T> items = new ArrayList<>();
	private int layout;
	private AdapterView.OnItemClickListener listener;
	private final Map<String, Object[]> binders = new LinkedHashMap<>();

	public RecyclerBuilder<T> setItems(List<T> items) {
		this.items = items;
		return this;
	}

	public RecyclerBuilder<T> setLayout(int layoutRes) {
		this.layout = layoutRes;
		return this;
	}

	public RecyclerBuilder<T> setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * @param viewId the view the binder fills, 0 for the row
	 */
	private RecyclerBuilder<T> slot(String name, int viewId, RecyclerHeader<T, ? extends View> binder) {
		if (binder == null) {
			binders.remove(name);
		} else {
			binders.put(name, new Object[] { viewId, binder });
		}
		return this;
	}

	public RecyclerBuilder<T> setTitleBinder(RecyclerHeader<T, TextView> binder) {
		return slot("setTitleBinder", R.id.row_title_tv, binder);
	}

	public RecyclerBuilder<T> setTimeBinder(RecyclerHeader<T, TextView> binder) {
		return slot("setTimeBinder", R.id.row_time_tv, binder);
	}

	public RecyclerBuilder<T> setImageBinder(RecyclerHeader<T, ImageView> binder) {
		return slot("setImageBinder", R.id.row_image_iv, binder);
	}

	public RecyclerBuilder<T> setNumberBinder(RecyclerHeader<T, TextView> binder) {
		return slot("setNumberBinder", R.id.row_title_tv, binder);
	}

	public RecyclerBuilder<T> setPresenterImageBinder(RecyclerHeader<T, ImageView> binder) {
		return slot("setPresenterImageBinder", R.id.row_presenter_iv, binder);
	}

	public RecyclerBuilder<T> setHeaderTimeBinder(RecyclerHeader<T, TextView> binder) {
		return slot("setHeaderTimeBinder", R.id.row_header_time_tv, binder);
	}

	public RecyclerBuilder<T> setImageLoader(RecyclerHeader<T, ImageView> binder) {
		return slot("setImageLoader", R.id.row_thumbnail_iv, binder);
	}

	public RecyclerBuilder<T> setFormatter(RecyclerHeader<T, ?> binder) {
		return slot("formatter", 0, binder);
	}

	public RecyclerBuilder<T> setRowBinder(RecyclerHeader<T, ?> binder) {
		return slot("binder", 0, binder);
	}

	public RecyclerBuilder<T> setHeaderLoader(RecyclerHeader<T, ?> binder) {
		return slot("header_loader", 0, binder);
	}

	public RecyclerBuilder<T> setTextColorizer(RecyclerHeader<T, ?> binder) {
		return slot("text_colorizer", 0, binder);
	}

	public RecyclerBuilder<T> setHighlighter(RecyclerHeader<T, ?> binder) {
		return slot("highlighter", 0, binder);
	}

	public RecyclerBuilder<T> setDownloadHandler(RecyclerHeader<T, ?> binder) {
		return slot("download_handler", 0, binder);
	}

	public RecyclerViewAdapter<T> build(Context context) {
		return new RecyclerViewAdapter<>(context, items, layout, listener, new LinkedHashMap<>(binders));
	}
}
