package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.labels.LabelProvider;

/**
 * The label before a session header's time: the super session of the row, else the event's
 * location label.
 */
public class SuperSessionLabelProvider {

	private final LabelProvider labels;

	public SuperSessionLabelProvider(LabelProvider labels) {
		this.labels = labels;
	}

	public String getLabel(PresentationData item) {
		return EventUtils.hasText(item.getSuperSessionLabel()) ? item.getSuperSessionLabel() : labels.getLabel(6);
	}
}
