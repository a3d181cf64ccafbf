package com.velnevio.mydefaultpname.apps;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * The stored app rows of the events.
 */
public class AppInfoDao extends BaseDao<AppInfo, Integer> {

	public AppInfoDao(Context context) {
		super(context, AppInfo.class);
	}
}
