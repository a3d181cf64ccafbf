package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of presentations, each row wrapped as a Presentation.
 */
public class PresentationCollection extends ArrayList<Presentation> {

	public PresentationCollection(List<? extends PresentationData> rows, Conference conference) {
		for (PresentationData row : rows) {
			add(row instanceof Presentation ? (Presentation) row : new Presentation(row, conference));
		}
	}

	/**
	 * Adds the presentations of the other list that this one does not hold yet.
	 */
	public void merge(PresentationCollection other) {
		Set<String> ids = new HashSet<>();
		for (Presentation presentation : this) {
			ids.add(presentation.getId());
		}
		for (Presentation presentation : other) {
			if (ids.add(presentation.getId())) {
				add(presentation);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends PresentationData> List<T> getItems() {
		return (List<T>) this;
	}
}
