package com.velnevio.mydefaultpname.booths.speakers;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * Reads the speakers of the event's booths.
 */
public class BoothSpeakerLoader extends BaseDao<BoothSpeakerData, String> {

	public BoothSpeakerLoader(Context context) {
		super(context, BoothSpeakerData.class);
	}
}
