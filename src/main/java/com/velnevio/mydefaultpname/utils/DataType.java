package com.velnevio.mydefaultpname.utils;

/**
 * The kinds of an event's data that are downloaded by type after its configuration, with their
 * download type numbers (EventUtils.typeNameFor).
 */
public enum DataType {
	PRESENTATION(1), POSTER(2), APP_USER(3), ATTENDEE(4), BOOTH(5), PRESENTER(6), SPEAKER(7), NEWS(9), SCHEDULE(12),
	MESSAGE(14), PRESENTATION_NOTE(15), EXHIBITOR_NOTE(16), TASK(17), SURVEY(18), ACHIEVEMENT(19), WHOS_WHO(20),
	PLAYER(21), POSTER_NOTE(22), HOME_SCREEN_GRID(23), GRAB_BAG(24), FAQ(25), MEETING(26), DOCUMENTS(27),
	TEAM_MEMBERS(28), TO_DOS(29), ACTIVITY_FEED(30), GDPR(31), SLIDES(32);

	private final int downloadType;

	DataType(int downloadType) {
		this.downloadType = downloadType;
	}

	public int getDownloadType() {
		return downloadType;
	}
}
