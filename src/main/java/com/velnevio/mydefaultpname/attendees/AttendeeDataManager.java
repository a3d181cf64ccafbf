/*
 * A BaseDao over the AttendeeData table, keyed by the row's Integer id.
 */
package com.velnevio.mydefaultpname.attendees;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * Reads the event's attendees.
 */
public class AttendeeDataManager extends BaseDao<AttendeeData, Integer> {

	public AttendeeDataManager(Context context) {
		super(context, AttendeeData.class);
	}
}
