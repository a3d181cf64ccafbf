/*
 * Gives database access to WhoData rows with Integer keys, through a BaseDao built from the
 * context and the WhoData class.
 */
package com.velnevio.mydefaultpname.whoswho;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * Reads the event's who's who.
 */
public class WhoDataManager extends BaseDao<WhoData, Integer> {

	public WhoDataManager(Context context, Conference conference) {
		super(context, WhoData.class);
	}
}
