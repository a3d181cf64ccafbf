package com.velnevio.mydefaultpname.base;

import com.velnevio.mydefaultpname.search.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Keeps the items (presenters, people, posts) whose texts contain a search term, in any case; "" keeps all.
 */
public class PresenterResultList<T> {

	private final Function<T, String[]> texts;

	public PresenterResultList(Function<T, String[]> texts) {
		this.texts = texts;
	}

	public List<T> filter(List<T> items, String term) {
		List<T> kept = new ArrayList<>();
		for (T item : items) {
			if (SearchResult.matches(term, texts.apply(item))) {
				kept.add(item);
			}
		}
		return kept;
	}
}
