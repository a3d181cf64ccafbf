package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.base.PresenterResultList;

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
		return new ArrayList<>(new PresenterResultList<MoreInfoElement>(
				element -> new String[] {element.getTitle(), element.getText()}).filter(elements, term));
	}
}
