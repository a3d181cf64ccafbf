/*
 * Table access to DocumentData rows by String id; every read and write comes from BaseDao.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * Reads the event's documents.
 */
public class DocumentDataManager extends BaseDao<DocumentData, String> {

	public DocumentDataManager(Context context) {
		super(context, DocumentData.class);
	}
}
