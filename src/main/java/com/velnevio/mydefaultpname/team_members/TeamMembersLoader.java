package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;

/**
 * Stores the downloaded team member data.
 */
public class TeamMembersLoader implements DownloadHandler {

	public TeamMembersLoader(Conference conference) {
	}
}
