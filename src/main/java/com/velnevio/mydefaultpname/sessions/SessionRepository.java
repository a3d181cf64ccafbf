package com.velnevio.mydefaultpname.sessions;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;

import java.util.List;

/**
 * The sessions of the event.
 */
public class SessionRepository extends BaseDao<SessionData, String> {

	private final Conference conference;

	public SessionRepository(Context context, Conference conference) {
		super(context, SessionData.class);
		this.conference = conference;
	}

	/**
	 * @return the sessions of the conference's event, in the order they were stored
	 */
	@Override
	public List<SessionData> findAll() {
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		return query(params);
	}

	/**
	 * @return the session, or null (also for no id)
	 */
	@Override
	public SessionData findById(String sessionId) {
		return sessionId == null ? null : super.findById(sessionId);
	}
}
