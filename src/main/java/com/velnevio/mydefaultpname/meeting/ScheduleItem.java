/*
 * Wraps a filled-in Builder and an optional section label as one schedule row, and every getter
 * reads straight through to that builder. Sorting uses three keys in turn: the start parsed as
 * whole seconds, then session headers before other rows, then the title ignoring case.
 */
package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.presentations.PresentationData;

/**
 * A row of My Schedule: a bookmarked presentation, a session header or a meeting. Rows order by
 * start time, a session header before the presentations of its start.
 */
public class ScheduleItem implements Comparable<ScheduleItem> {

	/**
	 * Shared, not copied: each getter reads the builder's field at call time, so later setter
	 * calls on this builder change the row too.
	 */
	private final Builder row;
	private final String sectionLabel;

	/**
	 * @param sectionLabel the section of the row; null for the row's day
	 */
	public ScheduleItem(Builder builder, String sectionLabel) {
		this.row = builder;
		this.sectionLabel = sectionLabel;
	}

	public String getId() {
		return row.id;
	}

	public int getIcon() {
		return row.icon;
	}

	/**
	 * @return the start as UNIX seconds, as text
	 */
	public String getStartUnix() {
		return row.startUnix;
	}

	public String getTimeDisplay() {
		return row.timeDisplay;
	}

	public MeetingData getMeeting() {
		return row.meeting;
	}

	public PresentationData getPresentation() {
		return row.presentation;
	}

	public String getTitle() {
		return row.title;
	}

	public String getSubtitle() {
		return row.subtitle;
	}

	public boolean isPresentation() {
		return row.isPresentation;
	}

	public boolean isSessionHeader() {
		return row.isSessionHeader;
	}

	public String getCeHours() {
		return row.ceHours;
	}

	public String getCeStartingText() {
		return row.ceStartingText;
	}

	public String getCeEndingText() {
		return row.ceEndingText;
	}

	public String getCeCreditColor() {
		return row.ceCreditColor;
	}

	public String getThumbnailUrl() {
		return row.thumbnailUrl;
	}

	/**
	 * @return the day of the row as the day filter keys it (DateFormats.DAY_FORMAT)
	 */
	public String getDayKey() {
		// A row with a presentation is keyed by that presentation's date. Any other row must carry
		// a meeting, or this throws a NullPointerException.
		return row.presentation != null ? row.presentation.getDate() : row.meeting.getDayKey();
	}

	/**
	 * @return the header of the row's section: its day without the year
	 */
	public CharSequence getSectionLabel() {
		// A non-null label given to the constructor wins. Otherwise the value passed to
		// Builder.setDate is the header.
		return sectionLabel != null ? sectionLabel : row.date;
	}

	@Override
	public int compareTo(ScheduleItem other) {
		// Starts compare as numbers, not text. For example "900" sorts before "1000", which string
		// order would reverse.
		int byStart = Long.compare(seconds(row.startUnix), seconds(other.row.startUnix));
		if (byStart != 0) {
			return byStart;
		}
		// At an equal start a session header comes first, e.g. a header and a presentation that
		// both start at 1000 give the header, then the presentation.
		if (row.isSessionHeader != other.row.isSessionHeader) {
			return row.isSessionHeader ? -1 : 1;
		}
		// String.valueOf turns a null title into the text "null", so a null title sorts as that
		// word instead of throwing.
		return String.valueOf(row.title).compareToIgnoreCase(String.valueOf(other.row.title));
	}

	/**
	 * A null, empty or non-numeric start parses as 0, so such a row sorts before every row with a
	 * positive start.
	 */
	private static long seconds(String unix) {
		try {
			return Long.parseLong(unix);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The values of a row.
	 */
	public static class Builder {

		private String id;
		private int icon;
		private String startUnix;
		private String timeDisplay;
		private MeetingData meeting;
		private PresentationData presentation;
		private String date;
		private String title;
		private String subtitle;
		private boolean isPresentation;
		private boolean isSessionHeader;
		private String ceHours;
		private String ceStartingText;
		private String ceEndingText;
		private String ceCreditColor;
		private String thumbnailUrl;

		public void setId(String id) {
			this.id = id;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}

		public void setStartUnix(String startUnix) {
			this.startUnix = startUnix;
		}

		public void setTimeDisplay(String timeDisplay) {
			this.timeDisplay = timeDisplay;
		}

		public void setMeeting(MeetingData meeting) {
			this.meeting = meeting;
		}

		public void setPresentation(PresentationData presentation) {
			this.presentation = presentation;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public void setIsPresentation(boolean isPresentation) {
			this.isPresentation = isPresentation;
		}

		public void setIsSessionHeader(boolean isSessionHeader) {
			this.isSessionHeader = isSessionHeader;
		}

		public void setCeHours(String ceHours) {
			this.ceHours = ceHours;
		}

		public void setCeStartingText(String ceStartingText) {
			this.ceStartingText = ceStartingText;
		}

		public void setCeEndingText(String ceEndingText) {
			this.ceEndingText = ceEndingText;
		}

		public void setCeCreditColor(String ceCreditColor) {
			this.ceCreditColor = ceCreditColor;
		}

		public void setThumbnailUrl(String thumbnailUrl) {
			this.thumbnailUrl = thumbnailUrl;
		}
	}
}
