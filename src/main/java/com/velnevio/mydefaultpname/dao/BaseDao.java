package com.velnevio.mydefaultpname.dao;

import android.content.Context;

import com.velnevio.mydefaultpname.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Reads and stores rows of one entity table; database errors are logged.
 *
 * @param <T>  the entity
 * @param <ID> its id type
 */
public abstract class BaseDao<T, ID> {

	private final Context context;
	private final Class<T> entityClass;

	protected BaseDao(Context context, Class<T> entityClass) {
		this.context = context.getApplicationContext();
		this.entityClass = entityClass;
	}

	protected Dao<T, ID> getDao() throws SQLException {
		return DatabaseHelper.getInstance(context).getDao(entityClass);
	}

	/**
	 * @return the first row matching the params, or null
	 */
	public T findFirst(QueryParams params) {
		try {
			return params.applyTo(getDao().queryBuilder()).queryForFirst();
		} catch (SQLException e) {
			Timber.e(e);
			return null;
		}
	}

	/**
	 * @return the rows matching the params in their order; empty on a database error
	 */
	public List<T> query(QueryParams params) {
		try {
			return params.applyTo(getDao().queryBuilder()).query();
		} catch (SQLException e) {
			Timber.e(e);
			return new ArrayList<>();
		}
	}

	public List<T> findAll() {
		return query(new QueryParams());
	}

	/**
	 * @return the row with the id, or null
	 */
	public T findById(ID id) {
		try {
			return getDao().queryForId(id);
		} catch (SQLException e) {
			Timber.e(e);
			return null;
		}
	}

	/**
	 * Creates the row, or updates it when its id is stored already.
	 */
	public void save(T entity) {
		try {
			getDao().createOrUpdate(entity);
		} catch (SQLException e) {
			Timber.e(e);
		}
	}

	public void update(T entity) {
		try {
			getDao().update(entity);
		} catch (SQLException e) {
			Timber.e(e);
		}
	}

	/**
	 * Deletes the rows matching the params.
	 */
	public void delete(QueryParams params) {
		try {
			DeleteBuilder<T, ID> builder = getDao().deleteBuilder();
			params.applyWhere(builder);
			builder.delete();
		} catch (SQLException e) {
			Timber.e(e);
		}
	}
}
