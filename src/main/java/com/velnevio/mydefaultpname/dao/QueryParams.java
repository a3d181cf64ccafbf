package com.velnevio.mydefaultpname.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Conditions of a DAO query: "column = value" pairs, AND-ed.
 */
public class QueryParams {

	private final Map<String, String> equalities = new LinkedHashMap<>();

	/**
	 * The params of an event's row: its client and event id columns.
	 */
	public static QueryParams forEvent(String clientColumn, String clientId, String eventColumn, String eventId) {
		QueryParams params = new QueryParams();
		params.put(clientColumn, clientId);
		params.put(eventColumn, eventId);
		return params;
	}

	public void put(String column, String value) {
		equalities.put(column, value);
	}

	public <T, ID> QueryBuilder<T, ID> applyTo(QueryBuilder<T, ID> builder) throws SQLException {
		if (!equalities.isEmpty()) {
			Where<T, ID> where = builder.where();
			for (Map.Entry<String, String> condition : equalities.entrySet()) {
				if (condition.getValue() == null) {
					where.isNull(condition.getKey());
				} else {
					where.eq(condition.getKey(), condition.getValue());
				}
			}
			if (equalities.size() > 1) {
				where.and(equalities.size());
			}
		}
		return builder;
	}
}
