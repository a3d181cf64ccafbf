package com.velnevio.mydefaultpname.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conditions and order of a DAO query: "column = value" pairs and the other conditions,
 * AND-ed; the contains-matches of addLike are OR-ed together.
 */
public class QueryParams {

	private final Map<String, String> equalities = new LinkedHashMap<>();
	private final List<Map.Entry<String, String>> inequalities = new ArrayList<>();
	private final Map<String, Boolean> booleans = new LinkedHashMap<>();
	private final Map<String, List<String>> inLists = new LinkedHashMap<>();
	private final Map<String, String> likes = new LinkedHashMap<>();
	private final Map<String, String> anyLikes = new LinkedHashMap<>();
	private final List<String> orderClauses = new ArrayList<>();

	/**
	 * The params of an event's row: its client and event id columns.
	 */
	public static QueryParams forEvent(String clientColumn, String clientId, String eventColumn, String eventId) {
		QueryParams params = new QueryParams();
		params.put(clientColumn, clientId);
		params.put(eventColumn, eventId);
		return params;
	}

	/**
	 * "column = value"; a null value matches NULL. A null column adds nothing.
	 */
	public void put(String column, String value) {
		if (column != null) {
			equalities.put(column, value);
		}
	}

	/**
	 * "column <> value"; a null value means IS NOT NULL.
	 */
	public void whereNotEquals(String column, String value) {
		inequalities.add(new AbstractMap.SimpleEntry<>(column, value));
	}

	public void addBooleanEquals(String column, boolean value) {
		booleans.put(column, value);
	}

	public void whereIn(String column, List<String> values) {
		inLists.put(column, values);
	}

	/**
	 * The column contains the value; a null value adds nothing.
	 */
	public void whereLike(String column, String value) {
		if (value != null) {
			likes.put(column, value);
		}
	}

	/**
	 * One of the columns given this way contains its value.
	 */
	public void addLike(String column, String value) {
		anyLikes.put(column, value);
	}

	/**
	 * Adds a raw ORDER BY clause after the ones given before.
	 */
	public void orderBy(String rawClause) {
		orderClauses.add(rawClause);
	}

	/**
	 * Replaces the ORDER BY clauses with this one.
	 */
	public void setOrderBy(String rawClause) {
		orderClauses.clear();
		orderClauses.add(rawClause);
	}

	public void clear() {
		equalities.clear();
		inequalities.clear();
		booleans.clear();
		inLists.clear();
		likes.clear();
		anyLikes.clear();
		orderClauses.clear();
	}

	public <T, ID> QueryBuilder<T, ID> applyTo(QueryBuilder<T, ID> builder) throws SQLException {
		applyWhere(builder);
		if (!orderClauses.isEmpty()) {
			builder.orderByRaw(String.join(", ", orderClauses));
		}
		return builder;
	}

	/**
	 * Sets the conditions on a query, update or delete statement.
	 */
	public <T, ID> void applyWhere(StatementBuilder<T, ID> builder) throws SQLException {
		if (equalities.isEmpty() && inequalities.isEmpty() && booleans.isEmpty() && inLists.isEmpty()
				&& likes.isEmpty() && anyLikes.isEmpty()) {
			return;
		}
		int count = 0;
		Where<T, ID> where = builder.where();
		for (Map.Entry<String, String> condition : equalities.entrySet()) {
			if (condition.getValue() == null) {
				where.isNull(condition.getKey());
			} else {
				where.eq(condition.getKey(), condition.getValue());
			}
			count++;
		}
		for (Map.Entry<String, String> condition : inequalities) {
			if (condition.getValue() == null) {
				where.isNotNull(condition.getKey());
			} else {
				where.ne(condition.getKey(), condition.getValue());
			}
			count++;
		}
		for (Map.Entry<String, Boolean> condition : booleans.entrySet()) {
			where.eq(condition.getKey(), condition.getValue());
			count++;
		}
		for (Map.Entry<String, List<String>> condition : inLists.entrySet()) {
			where.in(condition.getKey(), condition.getValue());
			count++;
		}
		for (Map.Entry<String, String> condition : likes.entrySet()) {
			where.like(condition.getKey(), "%" + condition.getValue() + "%");
			count++;
		}
		if (!anyLikes.isEmpty()) {
			for (Map.Entry<String, String> condition : anyLikes.entrySet()) {
				where.like(condition.getKey(), "%" + condition.getValue() + "%");
			}
			if (anyLikes.size() > 1) {
				where.or(anyLikes.size());
			}
			count++;
		}
		if (count > 1) {
			where.and(count);
		}
	}
}
