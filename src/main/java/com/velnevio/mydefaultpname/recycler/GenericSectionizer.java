package com.velnevio.mydefaultpname.recycler;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.recycler.section.SectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list into sections: a new section starts at each item whose label differs
 * from the label of the item before it.
 */
public class GenericSectionizer<T> {

	/**
	 * The section label of an item.
	 */
	public interface LabelProvider<T> {
		CharSequence call(T item);
	}

	private final List<T> items;
	private final LabelProvider<? super T> labels;

	public GenericSectionizer(List<T> items, LabelProvider<? super T> labels) {
		this.items = items;
		this.labels = labels;
	}

	public List<SectionItem> getSections() {
		List<SectionItem> sections = new ArrayList<>();
		CharSequence previous = null;
		for (int i = 0; i < items.size(); i++) {
			CharSequence label = labels.call(items.get(i));
			if (i == 0 || !TextUtils.equals(label, previous)) {
				sections.add(new SectionItem(label, i));
			}
			previous = label;
		}
		return sections;
	}
}
