package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.search.SearchResult;

import java.util.ArrayList;

/**
 * A "more info" page: its title and elements.
 */
public class MoreInfoData {

	private String title = "";
	private ArrayList<MoreInfoElement> elements = new ArrayList<>();

	public String getTitle() {
		return title;
	}

	/**
	 * @return the elements whose title or text contains the term, in any case
	 */
	public ArrayList<MoreInfoElement> getAllElementsFiltered(String term) {
		ArrayList<MoreInfoElement> kept = new ArrayList<>();
		for (MoreInfoElement element : elements) {
			if (SearchResult.matches(term, element.getTitle(), element.getText())) {
				kept.add(element);
			}
		}
		return kept;
	}
}
