/*
 * A BaseDao for JanusMessage rows keyed by String. All of its storage behaviour comes from
 * BaseDao.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * Queues the Janus counter messages.
 */
public class JanusUploader extends BaseDao<JanusMessage, String> {

	public JanusUploader(Context context) {
		super(context, JanusMessage.class);
	}
}
