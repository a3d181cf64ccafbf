package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.PlainLoader;

/**
 * Stores the downloaded team member data.
 */
public class TeamMembersLoader extends PlainLoader {

	public TeamMembersLoader(Conference conference) {
		super("TeamMembers", conference);
	}
}
