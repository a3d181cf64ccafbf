/*
 * Keeps one OrmLite helper per application context in a static field. Its getDao creates an
 * entity's table the first time this helper instance is asked for that class, then hands back
 * OrmLite's DAO. onCreate and onUpgrade do no schema work, so a table exists only once getDao has
 * been called for its class.
 */
package com.velnevio.mydefaultpname.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's SQLite database: one table per entity, made when its DAO is first asked for.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "eventscribe.db";
	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper instance;

	private final Context context;
	private final Set<Class<?>> tables = ConcurrentHashMap.newKeySet();

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * @return the database of the application the context belongs to
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		// The contexts are compared by reference, so calls from the same Application reuse the
		// helper. A different application context replaces it, and the new helper starts with an
		// empty set of known tables.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Opens the database before its first use from a background worker.
	 */
	public static void setup(Context context) {
		getInstance(context).getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	@Override
	public <D extends Dao<T, ?>, T> D getDao(Class<T> entityClass) throws SQLException {
		// add is true only for the first caller with this class on this instance, so CREATE TABLE
		// IF NOT EXISTS runs once per class. The concurrent set lets one thread win when several
		// threads ask at the same time.
		if (tables.add(entityClass)) {
			TableUtils.createTableIfNotExists(getConnectionSource(), entityClass);
		}
		return super.getDao(entityClass);
	}

	public Dao<AccountDetails, Integer> getAccountDetailsDao() throws SQLException {
		return getDao(AccountDetails.class);
	}

	public Dao<ConfigInfo, Integer> getConfigInfoDao() throws SQLException {
		return getDao(ConfigInfo.class);
	}

	public Dao<NotesData, Integer> getNotesDao() throws SQLException {
		return getDao(NotesData.class);
	}
}
