package com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * Reads the leads stored on the device (the table of LeadLocalDataSource).
 */
public class LeadRetrievalDataManager extends BaseDao<LeadEntity, String> {

	public LeadRetrievalDataManager(Context context) {
		super(context, LeadEntity.class);
	}
}
