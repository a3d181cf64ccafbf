/*
 * Shows an attendee's name, title and organization on three lines, in a TextView built in code.
 */
package com.velnevio.mydefaultpname.attendees;

import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * The attendee given as "attendeeData".
 */
public class AttendeeDetailsActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Callers must put an AttendeeData under this key; the lines below read it without a
		// check.
		AttendeeData attendee = (AttendeeData) getIntent().getSerializableExtra("attendeeData");
		TextView view = new TextView(this);
		view.setText(attendee.getFullName() + "\n" + attendee.getTitle() + "\n" + attendee.getOrganization());
		setContentView(view);
	}
}
