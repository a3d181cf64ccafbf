/*
 * Gives BaseDao's reads and writes over the AppUser table, which AppUserQrCode uses to find a user
 * by account.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * Reads the event's app users.
 */
public class AppUserDao extends BaseDao<AppUser, String> {

	public AppUserDao(Context context) {
		super(context, AppUser.class);
	}
}
