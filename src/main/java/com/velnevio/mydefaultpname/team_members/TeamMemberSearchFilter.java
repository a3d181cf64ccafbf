package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the team members whose name or title contains the text.
 */
public class TeamMemberSearchFilter {

	public List<TeamMember> filter(List<TeamMember> members, String text) {
		List<TeamMember> kept = new ArrayList<>();
		for (TeamMember member : members) {
			if (SearchResult.matches(text, member.getFullName(), member.getTitle())) {
				kept.add(member);
			}
		}
		return kept;
	}
}
