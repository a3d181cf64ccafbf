package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.utils.DateFormats;
import com.velnevio.mydefaultpname.utils.TimeConverter;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A meeting of the user's schedule (type 26 "Meeting"), at the event's local time: its day
 * (yyyy-MM-dd) and its start and end (HH:mm).
 */
@DatabaseTable
public class MeetingData {

	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
	private Integer id;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String title = "";
	@DatabaseField
	private String location = "";
	@DatabaseField
	private String meetingDate = "";
	@DatabaseField
	private String startTime = "";
	@DatabaseField
	private String endTime = "";

	public Integer getId() {
		return id;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getMeetingDate() {
		return meetingDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	/**
	 * @param date "yyyy-MM-dd"; start and end "HH:mm"
	 */
	public void setTimes(String date, String start, String end) {
		this.meetingDate = date;
		this.startTime = start;
		this.endTime = end;
	}

	/**
	 * @return the start as UNIX seconds: the local start shifted back by the event's offset
	 */
	public String getStartUnix(TimeConverter converter) {
		long local = at(startTime).getTime();
		long shift = converter.convert(local / 1000) - local;
		return String.valueOf((local - shift) / 1000);
	}

	/**
	 * @return "Monday, October 16, 1:00 PM - 2:00 PM"
	 */
	public String getDisplayTimeSpan(Calendar calendar) {
		SimpleDateFormat time = new SimpleDateFormat("h:mm a", Locale.US);
		calendar.setTime(at(endTime));
		String end = time.format(calendar.getTime());
		calendar.setTime(at(startTime));
		return getDateNoYear(calendar) + ", " + time.format(calendar.getTime()) + " - " + end;
	}

	/**
	 * @return the day of the calendar, "Monday, October 16"
	 */
	public String getDateNoYear(Calendar calendar) {
		calendar.setTime(at(startTime));
		return new SimpleDateFormat("EEEE, MMMM d", Locale.US).format(calendar.getTime());
	}

	/**
	 * @return the day as the day filters key it (DateFormats.DAY_FORMAT)
	 */
	public String getDayKey() {
		return DateFormats.DAY_FORMAT.format(at(startTime));
	}

	private Date at(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(meetingDate + " " + time);
		} catch (ParseException e) {
			return new Date(0);
		}
	}
}
