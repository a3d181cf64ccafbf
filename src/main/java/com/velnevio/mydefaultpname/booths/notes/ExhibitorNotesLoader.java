/*
 * Binds BaseDao to the ExhibitorNotesData entity with String as its second type argument; every
 * query comes from BaseDao.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * Reads the user's exhibitor notes.
 */
public class ExhibitorNotesLoader extends BaseDao<ExhibitorNotesData, String> {

	public ExhibitorNotesLoader(Context context) {
		super(context, ExhibitorNotesData.class);
	}
}
