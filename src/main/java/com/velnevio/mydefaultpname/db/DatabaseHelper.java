package com.velnevio.mydefaultpname.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.janus.JanusMessage;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's SQLite database: one table per entity.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "eventscribe.db";
	private static final int DATABASE_VERSION = 1;
	private static final Class<?>[] ENTITIES = {
			AppInfo.class, ConfigInfo.class, AccountDetails.class, JanusAppData.class, JanusMessage.class,
			ReportingData.class };

	private static DatabaseHelper instance;

	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * @return the database of the application the context belongs to
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> entity : ENTITIES) {
				TableUtils.createTable(connectionSource, entity);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public Dao<AccountDetails, Integer> getAccountDetailsDao() throws SQLException {
		return getDao(AccountDetails.class);
	}

	public Dao<ConfigInfo, Integer> getConfigInfoDao() throws SQLException {
		return getDao(ConfigInfo.class);
	}
}
