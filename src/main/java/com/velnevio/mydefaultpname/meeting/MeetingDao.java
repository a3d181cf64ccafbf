/*
 * A BaseDao for MeetingData rows keyed by their Integer id. MeetingActivity loads and saves
 * meetings through it.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * The user's meetings.
 */
public class MeetingDao extends BaseDao<MeetingData, Integer> {

	public MeetingDao(Context context) {
		super(context, MeetingData.class);
	}
}
