package com.velnevio.mydefaultpname.boost;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The event's "boost" settings: the account roles that count as team members.
 */
public class BoostSettings implements Serializable {

	private List<String> boostTeamMemberRoles = new ArrayList<>();

	public List<String> getBoostTeamMemberRoles() {
		return boostTeamMemberRoles;
	}
}
