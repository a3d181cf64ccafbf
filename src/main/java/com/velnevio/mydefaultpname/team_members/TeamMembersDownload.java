/*
 * A DownloadTask bound to the "TeamMembers" type name only, passing on the given next handler and
 * conference.
 */
package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadHandler;
import com.velnevio.mydefaultpname.network.DownloadTask;

/**
 * Download of the event's TeamMembers and ToDos data.
 */
public class TeamMembersDownload extends DownloadTask {

	public TeamMembersDownload(DownloadHandler next, Conference conference) {
		super("TeamMembers", next, conference);
	}
}
