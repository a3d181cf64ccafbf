/*
 * A BaseDao for JanusAppData rows keyed by their String event id.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

public class JanusAppDataLoader extends BaseDao<JanusAppData, String> {

	public JanusAppDataLoader(Context context) {
		super(context, JanusAppData.class);
	}
}
