/*
 * A plain BaseDao for TeamMember rows, whose findById looks up the String teamMemberId key.
 */
package com.velnevio.mydefaultpname.team_members;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;

/**
 * Reads the event's team members.
 */
public class TeamMemberDataManager extends BaseDao<TeamMember, String> {

	public TeamMemberDataManager(Context context) {
		super(context, TeamMember.class);
	}
}
