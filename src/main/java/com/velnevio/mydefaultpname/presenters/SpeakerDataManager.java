/*
 * A BaseDao over PosterPresenterData with Integer ids, used by PosterPresenterDisplayActivity; the
 * conference argument is accepted but not stored.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * Reads the event's poster presenters.
 */
public class SpeakerDataManager extends BaseDao<PosterPresenterData, Integer> {

	public SpeakerDataManager(Context context, Conference conference) {
		super(context, PosterPresenterData.class);
	}
}
