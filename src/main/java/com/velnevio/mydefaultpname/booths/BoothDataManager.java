/*
 * A BaseDao over BoothData keyed by Integer, matching the generated id.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * Reads the event's booths.
 */
public class BoothDataManager extends BaseDao<BoothData, Integer> {

	/**
	 * Binds this DAO to the BoothData table.
	 */
	public BoothDataManager(Context context) {
		super(context, BoothData.class);
	}
}
