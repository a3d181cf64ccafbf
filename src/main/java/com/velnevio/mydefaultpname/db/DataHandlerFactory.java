package com.velnevio.mydefaultpname.db;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;
import com.velnevio.mydefaultpname.network.DownloadManager;
import com.velnevio.mydefaultpname.utils.DataType;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Gives the stored data of a data type: the tables that its download's loaders fill.
 */
public final class DataHandlerFactory {

	private DataHandlerFactory() {
	}

	/**
	 * @return the data of the type; its delete removes the matching rows of the type's tables and
	 *         marks the type to be downloaded again
	 */
	public static BaseDao<?, ?> create(final DataType type, final Conference conference) {
		final Context context = EventScribeApplication.getAppContext();
		return new BaseDao<Object, Object>(context, Object.class) {
			@Override
			public void delete(QueryParams params) {
				Set<Class<?>> tables = new LinkedHashSet<>();
				EventUtils.createDownloadTask(type.getDownloadType(), conference).addTables(tables);
				for (Class<?> table : tables) {
					tableOf(context, table).delete(params);
				}
				new DownloadManager(conference).markNotDownloaded(type.getDownloadType());
			}
		};
	}

	private static <T> BaseDao<T, Object> tableOf(Context context, Class<T> table) {
		return new BaseDao<T, Object>(context, table) {
		};
	}
}
