/*
 * Edits one meeting. It loads the meeting named by the "meeting" extra through MeetingDao; when
 * the extra is missing or no row matches, it starts a new meeting at the next whole hour. The
 * fields are filled from the meeting. Save copies them back, stores the meeting, submits a sync
 * record with its JSON and then closes the screen.
 */
package com.velnevio.mydefaultpname.meeting;

import android.os.Bundle;
import android.widget.EditText;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.tsmb17.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A meeting of My Schedule: the one whose id the extra "meeting" names, or a new one (today, the
 * next hour). Save stores it and queues it for the server.
 */
public class MeetingActivity extends BaseActivity {

	private MeetingDao meetingDao;
	private MeetingData meeting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting);
		meetingDao = new MeetingDao(this);
		String id = getIntent().getStringExtra("meeting");
		// Integer.valueOf throws NumberFormatException when the extra is not a number.
		meeting = id == null ? null : meetingDao.findById(Integer.valueOf(id));
		if (meeting == null) {
			meeting = new MeetingData();
			Calendar next = Calendar.getInstance();
			// At 14:35 the next hour is 15, giving 15:00 to 16:00 that day. At 23:10 the add rolls
			// over to 00 on the next day, and the date format picks up that day.
			next.add(Calendar.HOUR_OF_DAY, 1);
			String hour = String.format(Locale.US, "%02d:00", next.get(Calendar.HOUR_OF_DAY));
			// The end is capped at 23, so a start of 23:00 also ends at 23:00.
			String end = String.format(Locale.US, "%02d:00", Math.min(next.get(Calendar.HOUR_OF_DAY) + 1, 23));
			meeting.setTimes(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(next.getTime()), hour, end);
		}
		field(R.id.meeting_title_et).setText(meeting.getTitle());
		field(R.id.meeting_location_et).setText(meeting.getLocation());
		field(R.id.meeting_date_et).setText(meeting.getMeetingDate());
		field(R.id.meeting_start_et).setText(meeting.getStartTime());
		field(R.id.meeting_end_et).setText(meeting.getEndTime());
		findViewById(R.id.meeting_save_btn).setOnClickListener(v -> save());
	}

	private EditText field(int id) {
		return findViewById(id);
	}

	private void save() {
		// The event id is set on every save, so new meetings and loaded ones both carry the
		// current conference's id.
		meeting.setAppEventID(getConference().getEventId());
		meeting.setTitle(field(R.id.meeting_title_et).getText().toString());
		meeting.setLocation(field(R.id.meeting_location_et).getText().toString());
		meeting.setTimes(field(R.id.meeting_date_et).getText().toString(),
				field(R.id.meeting_start_et).getText().toString(), field(R.id.meeting_end_et).getText().toString());
		meetingDao.save(meeting);
		SyncData record = new SyncData();
		// The data id is read after save, so for a new meeting it is whatever id save left on the
		// object.
		record.setDataId(String.valueOf(meeting.getId()));
		record.setDataType("MeetingData");
		// Gson writes every field of the meeting, including the event id and the times set above.
		record.setPostData(new Gson().toJson(meeting));
		new SyncManager(this, getConference()).submit(record);
		finish();
	}
}
