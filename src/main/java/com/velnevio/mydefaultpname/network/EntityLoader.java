package com.velnevio.mydefaultpname.network;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Stores downloaded rows of one table: the JSON array (or single object) of the body
 * replaces the event's rows (column appEventID), then the body goes to the next stage.
 *
 * @param <T> the entity of the table
 */
public class EntityLoader<T> implements DownloadHandler {

	protected final Conference conference;
	private final Class<T> entityClass;
	private final DownloadHandler next;

	protected EntityLoader(Class<T> entityClass, DownloadHandler next, Conference conference) {
		this.entityClass = entityClass;
		this.next = next;
		this.conference = conference;
	}

	protected EntityLoader(Class<T> entityClass, Conference conference) {
		this(entityClass, null, conference);
	}

	@Override
	public boolean handle(String body) {
		try {
			final List<T> rows = parse(new Gson().fromJson(body, JsonElement.class));
			final Dao<T, ?> dao = DatabaseHelper.getInstance(EventScribeApplication.getAppContext()).getDao(entityClass);
			// the DAO's lock first, as its own writes take it before the database's
			synchronized (dao) {
				dao.callBatchTasks(() -> {
					DeleteBuilder<T, ?> delete = dao.deleteBuilder();
					delete.where().eq("appEventID", conference.getEventId());
					delete.delete();
					for (T row : rows) {
						dao.createOrUpdate(row);
					}
					return null;
				});
			}
		} catch (Exception e) {
			Timber.e(e);
			return false;
		}
		return next == null || next.handle(body);
	}

	@Override
	public void addTables(Set<Class<?>> tables) {
		tables.add(entityClass);
		if (next != null) {
			next.addTables(tables);
		}
	}

	/**
	 * @return the rows of the downloaded JSON
	 */
	protected List<T> parse(JsonElement json) {
		Gson gson = new Gson();
		if (json.isJsonArray()) {
			return gson.fromJson(json, TypeToken.getParameterized(List.class, entityClass).getType());
		}
		return Collections.singletonList(gson.fromJson(json, entityClass));
	}
}
