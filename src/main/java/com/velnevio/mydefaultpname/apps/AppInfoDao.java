package com.velnevio.mydefaultpname.apps;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * Reads and stores the events' app rows.
 */
public class AppInfoDao extends BaseDao<AppInfo, Integer> {

	public AppInfoDao(Context context) {
		super(context, AppInfo.class);
	}
}
