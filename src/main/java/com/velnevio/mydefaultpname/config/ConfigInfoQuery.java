package com.velnevio.mydefaultpname.config;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.db.DatabaseHelper;

import java.sql.SQLException;

import timber.log.Timber;

/**
 * Looks up a stored event configuration.
 */
public class ConfigInfoQuery {

	private final Context context;

	public ConfigInfoQuery(Context context) {
		this.context = context;
	}

	/**
	 * @return the first configuration row matching the params, or null
	 */
	public ConfigInfo query(QueryParams params) {
		try {
			return params.applyTo(DatabaseHelper.getInstance(context).getConfigInfoDao().queryBuilder()).queryForFirst();
		} catch (SQLException e) {
			Timber.e(e);
			return null;
		}
	}
}
