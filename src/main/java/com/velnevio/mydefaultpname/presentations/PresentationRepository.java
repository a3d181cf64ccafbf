package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataManager;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the event's presentations. The searches take the list's conditions (column -> value;
 * trackName matches one of the tracks) and a search text matched against title, number and
 * presenters ("" = all).
 */
public class PresentationRepository extends BaseDao<PresentationData, String> {

	/**
	 * Start time, then the title sort key ignoring case, so rows that start together keep a fixed
	 * order.
	 */
	static final String TIME_ORDER = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";

	private final Context context;
	private final Conference conference;

	public PresentationRepository(Context context, Conference conference) {
		super(context, PresentationData.class);
		this.context = context;
		this.conference = conference;
	}

	/**
	 * @return the presentation, or null
	 */
	public Presentation findPresentation(String id) {
		PresentationData row = findById(id);
		return row == null ? null : new Presentation(row, conference);
	}

	/**
	 * Reads the presentation's row into it again.
	 */
	public void reload(Presentation presentation) {
		PresentationData row = findById(presentation.getId());
		if (row != null) {
			Presentation.copy(row, presentation);
		}
	}

	private QueryParams where(Map<String, String> where, CharSequence search) {
		QueryParams params = new QueryParams();
		for (Map.Entry<String, String> condition : where.entrySet()) {
			// trackName is a like-match because a row may list several tracks; every other key is
			// an equality condition.
			if ("trackName".equals(condition.getKey())) {
				params.whereLike("trackName", condition.getValue());
			} else {
				params.put(condition.getKey(), condition.getValue());
			}
		}
		// Search text adds a like-match on each of the three columns; without text, no search
		// condition is added.
		if (EventUtils.hasText(search)) {
			for (String column : new String[] { "title", "presentationNumber", "authorsDisplay" }) {
				params.addLike(column, search.toString());
			}
		}
		return params;
	}

	private PresentationCollection collect(List<PresentationData> rows) {
		return new PresentationCollection(rows, conference);
	}

	public PresentationCollection search(String orderBy, CharSequence search, Map<String, String> where)
			throws SQLException {
		QueryParams params = where(where, search);
		params.setOrderBy(orderBy);
		return collect(query(params));
	}

	/** The presentations by day and time. */
	public PresentationCollection searchByDate(CharSequence search, Map<String, String> where) throws SQLException {
		return search(TIME_ORDER, search, where);
	}

	public PresentationCollection searchAll(CharSequence search, Map<String, String> where) throws SQLException {
		return search(TIME_ORDER, search, where);
	}

	/** The presentations with a number. */
	public PresentationCollection searchByNumber(String orderBy, CharSequence search, Map<String, String> where)
			throws SQLException {
		QueryParams params = where(where, search);
		// Rows whose number is the empty text are left out.
		params.whereNotEquals("presentationNumber", "");
		params.setOrderBy(orderBy);
		return collect(query(params));
	}

	/** The presentations running now, in the event's time. */
	public PresentationCollection searchHappeningNow(String orderBy, CharSequence search, Map<String, String> where)
			throws SQLException {
		// Seconds, the unit the start times are kept in.
		long now = System.currentTimeMillis() / 1000;
		List<PresentationData> running = new ArrayList<>();
		for (PresentationData row : search(orderBy, search, where)) {
			long start = PresentationTimeComparator.toLong(row.getStartUNIX());
			// A row is running while start <= now < start + length; 9:30 AM to 10:15 AM gives a
			// 2700-second window. A length of 0 empties the window.
			if (start <= now && now < start + minutes(row.getStart(), row.getEnd()) * 60L) {
				running.add(row);
			}
		}
		return collect(running);
	}

	/**
	 * @return the minutes from the start to the end ("h:mm a"), 0 when either is unknown
	 */
	public static long minutes(String start, String end) {
		// A new format for each call, since SimpleDateFormat is not thread-safe; Locale.US reads
		// AM and PM whatever the device language.
		SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
		try {
			// An end before the start runs past midnight: 11:30 PM to 12:15 AM gives -1395 + 1440
			// = 45. Null or unreadable times give 0.
			long length = (format.parse(end).getTime() - format.parse(start).getTime()) / 60000;
			return length < 0 ? length + 24 * 60 : length;
		} catch (ParseException | RuntimeException e) {
			return 0;
		}
	}

	/**
	 * The presentations of the presenter, in the given order, or by title unless the query's
	 * order is kept.
	 */
	public PresentationCollection searchByPresenter(String presenterId, CharSequence search, Map<String, String> where,
			String orderBy, boolean keepQueryOrder, boolean includeSessions) throws SQLException {
		QueryParams presenter = new QueryParams();
		presenter.put("presenterID", presenterId);
		PresentationCollection result = presentationsOf(presenter, search, where, orderBy);
		if (!keepQueryOrder) {
			// The collection's own ordering replaces the query's order.
			Collections.sort(result);
		}
		return result;
	}

	/** The presentations with a VIP presenter. */
	public PresentationCollection searchVip(CharSequence search, String byDaySorting, Conference conference,
			Map<String, String> where) throws SQLException {
		QueryParams vip = new QueryParams();
		vip.addBooleanEquals("vip", true);
		return presentationsOf(vip, search, where, TIME_ORDER);
	}

	private PresentationCollection presentationsOf(QueryParams presenters, CharSequence search,
			Map<String, String> where, String orderBy) {
		// This adds the event id to the caller's query. A presentation with several matching
		// presenters still comes once, since the ids only feed an IN condition.
		presenters.put("appEventID", conference.getEventId());
		List<String> ids = new ArrayList<>();
		for (PresenterData presenter : new PresenterDataManager(context, conference).query(presenters)) {
			ids.add(presenter.getPresentationID());
		}
		// When no presenter matches, the result is an empty collection and no presentation query
		// runs.
		if (ids.isEmpty()) {
			return collect(new ArrayList<>());
		}
		QueryParams params = where(where, search);
		params.whereIn("id", ids);
		params.setOrderBy(orderBy);
		return collect(query(params));
	}

	/**
	 * The presentations grouped by session, by time: one row per session (no id, see
	 * Presentation.sessionOf; bookmarked when one of its presentations is), and the
	 * presentations without a session unless sessions are strict. byDaySorting "1" puts the
	 * latest day first.
	 */
	public PresentationCollection searchBySession(CharSequence search, String byDaySorting, Conference conference,
			Map<String, String> where, Boolean strictSessions) throws SQLException {
		// Keeps sessions in the order first seen, which is time order.
		Map<String, Presentation> sessions = new LinkedHashMap<>();
		List<PresentationData> rows = new ArrayList<>();
		for (PresentationData row : search(TIME_ORDER, search, where)) {
			String sessionId = row.getSessionID();
			if (!EventUtils.hasText(sessionId)) {
				// A null strictSessions counts as not strict.
				if (!Boolean.TRUE.equals(strictSessions)) {
					rows.add(row);
				}
			} else if (!sessions.containsKey(sessionId)) {
				Presentation session = Presentation.sessionOf(row, this.conference);
				sessions.put(sessionId, session);
				// One row stands for the whole session; its later presentations are dropped.
				rows.add(session);
			} else if (row.isBookmarked()) {
				// This session is already in rows, so a later bookmarked presentation still marks
				// it.
				sessions.get(sessionId).bookmarked = "1";
			}
		}
		if ("1".equals(byDaySorting)) {
			Collections.sort(rows, new PresentationDayDescComparator());
		}
		return collect(rows);
	}
}
