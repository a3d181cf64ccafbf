/*
 * Copies a list's bundle values into fields when parse() runs, then answers them through getters,
 * the isBy checks and getFilters. The getters read only these fields, so parse() must run first;
 * before it, getSortMode gives 0 and every string getter gives null. getFilters turns the set
 * values into column -> value conditions.
 */
package com.velnevio.mydefaultpname.presentations;

import android.os.Bundle;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.dao.QueryParams;

import java.util.HashMap;

/**
 * Reads the "bundle" of a presentation list: its search mode (searchOption) and what it
 * lists (sessionId, date, trackName, presenterId, keyword, schedule codes).
 */
public class PresentationListParams {

	private final Bundle bundle;
	private int sortMode;
	private String sessionId;
	private String date;
	private String trackName;
	private String presenterId;
	private String keyword;
	private String scheduleCodeApp;
	private String scheduleCode2;
	private String scheduleCode3;

	public PresentationListParams(Bundle bundle) {
		// A null bundle becomes an empty one, so parse() still runs and leaves the sort mode at
		// its default and every string null.
		this.bundle = bundle == null ? new Bundle() : bundle;
	}

	public void parse() {
		// When searchOption is missing, the sort mode falls back to
		// PresentationSearchActivity.DEFAULT_SORT.
		sortMode = bundle.getInt("searchOption", PresentationSearchActivity.DEFAULT_SORT);
		sessionId = bundle.getString("sessionId");
		date = bundle.getString("date");
		trackName = bundle.getString("trackName");
		presenterId = bundle.getString("presenterId");
		keyword = bundle.getString("keyword");
		scheduleCodeApp = bundle.getString("scheduleCodeApp");
		scheduleCode2 = bundle.getString("scheduleCode2");
		scheduleCode3 = bundle.getString("scheduleCode3");
	}

	public int getSortMode() {
		return sortMode;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getDate() {
		return date;
	}

	public String getPresenterId() {
		return presenterId;
	}

	public String getScheduleCodeApp() {
		return scheduleCodeApp;
	}

	public String getScheduleCode2() {
		return scheduleCode2;
	}

	public String getScheduleCode3() {
		return scheduleCode3;
	}

	public boolean isByKeyword() {
		return EventUtils.hasText(keyword);
	}

	public boolean isBySession() {
		return EventUtils.hasText(sessionId);
	}

	public boolean isByDate() {
		return EventUtils.hasText(date);
	}

	public boolean isByTrack() {
		return EventUtils.hasText(trackName);
	}

	/**
	 * @return a new map of the list's conditions, column -> value
	 */
	public HashMap<String, String> getFilters() {
		// Keys are PresentationData column names. Values without text are left out; for example,
		// an empty sessionId with date set yields just presentationDate. Keyword and presenterId
		// never become conditions here.
		HashMap<String, String> filters = new HashMap<>();
		putIfSet(filters, "sessionID", sessionId);
		putIfSet(filters, "presentationDate", date);
		putIfSet(filters, "trackName", trackName);
		putIfSet(filters, "scheduleCodeApp", scheduleCodeApp);
		putIfSet(filters, "scheduleCode2", scheduleCode2);
		putIfSet(filters, "scheduleCode3", scheduleCode3);
		return filters;
	}

	/**
	 * Uses the same EventUtils.hasText test as the isBy checks, so a value counts as set in both
	 * places or in neither.
	 */
	private static void putIfSet(HashMap<String, String> filters, String column, String value) {
		if (EventUtils.hasText(value)) {
			filters.put(column, value);
		}
	}

	public QueryParams newQuery() {
		return new QueryParams();
	}
}
