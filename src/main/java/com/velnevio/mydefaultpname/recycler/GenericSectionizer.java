package com.velnevio.mydefaultpname.recycler;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.recycler.section.SectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list into sections: a new section starts at each item whose label differs from the one before.
 *
 * @param <T> the items
 */
public class GenericSectionizer<T> {

	public interface LabelProvider<T> {
		CharSequence call(T item);
	}

	private final List<SectionItem> sections = new ArrayList<>();

	public GenericSectionizer(List<T> items, LabelProvider<? super T> labels) {
		for (int i = 0; i < items.size(); i++) {
			CharSequence label = labels.call(items.get(i));
			if (i == 0 || !TextUtils.equals(label, sections.get(sections.size() - 1).getLabel())) {
				sections.add(new SectionItem(label, i));
			}
		}
	}

	public List<SectionItem> getSections() {
		return sections;
	}
}
