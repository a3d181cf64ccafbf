/*
 * Holds the result of PresenterDataManager.getPresenterGroup. The presenter list and handout map
 * are stored as given, not copied, so the getters return the same objects and a change to them is
 * seen by every holder.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.schedules.SchedulePdf;

import java.util.List;
import java.util.Map;

/**
 * The presenters of a presentation and their handouts (by presenter id).
 */
public class PresenterGroup {

	private final List<PresenterData> presenters;
	private final Map<String, SchedulePdf> handouts;

	public PresenterGroup(List<PresenterData> presenters, Map<String, SchedulePdf> handouts) {
		this.presenters = presenters;
		this.handouts = handouts;
	}

	public List<PresenterData> getPresenters() {
		return presenters;
	}

	public Map<String, SchedulePdf> getHandouts() {
		return handouts;
	}
}
