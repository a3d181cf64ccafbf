package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.EntityLoader;

/**
 * Stores the downloaded team members of the event.
 */
public class TeamMembersLoader extends EntityLoader<TeamMember> {

	public TeamMembersLoader(Conference conference) {
		super(TeamMember.class, conference);
	}
}
