package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.base.PresenterResultList;

import java.util.List;

/**
 * Keeps the team members whose name or title contains the text.
 */
public class TeamMemberSearchFilter {

	public List<TeamMember> filter(List<TeamMember> members, String text) {
		return new PresenterResultList<TeamMember>(member -> new String[] {member.getFullName(), member.getTitle()})
				.filter(members, text);
	}
}
