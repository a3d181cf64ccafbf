/*
 * A BaseDao over PresenterData that also resolves presentations. getPresentationData queries a new
 * PresentationRepository by the conference's event and a harvPresID. getPresenterGroup loads one
 * presentation's presenters together with the handout map that PresenterGroup carries.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the event's presenters.
 */
public class PresenterDataManager extends BaseDao<PresenterData, Integer> {

	private final Conference conference;

	public PresenterDataManager(Context context, Conference conference) {
		super(context, PresenterData.class);
		this.conference = conference;
	}

	/**
	 * @return the presentation with the harvester id, or null
	 */
	public PresentationData getPresentationData(String harvId, Context context) {
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		params.put("harvPresID", harvId);
		return new PresentationRepository(context, conference).findFirst(params);
	}

	/**
	 * @return the presenters of the presentation, with the handouts of those who have one
	 */
	public PresenterGroup getPresenterGroup(String presentationId, String clientId, String eventId) {
		// The event filter uses the eventId argument rather than the stored conference; rows come
		// back ordered by last name, ignoring case.
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		params.put("presentationID", presentationId);
		params.setOrderBy("presenterLastName COLLATE NOCASE");
		List<PresenterData> presenters = query(params);
		Map<String, SchedulePdf> handouts = new HashMap<>();
		for (PresenterData presenter : presenters) {
			// Only a handout version above 0 gets an entry, keyed by presenter id. Versions 3 and
			// 0 for presenters X and Y give {X: SchedulePdf(X, 3)}, and a repeated id keeps the
			// last row's handout.
			if (presenter.getHandoutVersion() > 0) {
				handouts.put(presenter.getId(), new SchedulePdf(presenter.getId(), presenter.getHandoutVersion()));
			}
		}
		return new PresenterGroup(presenters, handouts);
	}
}
