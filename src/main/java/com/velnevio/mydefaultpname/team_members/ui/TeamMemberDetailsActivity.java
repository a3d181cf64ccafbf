/*
 * Looks up the team member whose id arrives in the "teamMemberId" extra and shows name, title and
 * email on three lines.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.TeamMemberDataManager;

/**
 * The team member named by "teamMemberId".
 */
public class TeamMemberDetailsActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TeamMember member = new TeamMemberDataManager(this).findById(getIntent().getStringExtra("teamMemberId"));
		TextView view = new TextView(this);
		// When no member matches, the text view is still set as content and stays empty.
		if (member != null) {
			view.setText(member.getFullName() + "\n" + member.getTitle() + "\n" + member.getEmail());
		}
		setContentView(view);
	}
}
