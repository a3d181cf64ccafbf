package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A presentation of the event (Presentation data). Its columns are named as the queries
 * spell them; in their natural order presentations sort by title.
 */
@DatabaseTable
public class PresentationData implements Comparable<PresentationData> {

	/** The key of the row: a presentation's id, or for the header row of a session (no id) its session and day. */
	@DatabaseField(id = true, useGetSet = true)
	private String rowKey;
	@DatabaseField
	protected String id;
	@DatabaseField
	protected String appClientID;
	@DatabaseField
	protected String appEventID;
	@DatabaseField
	protected String title = "";
	@DatabaseField
	protected String PresentationTitleSorting = "";
	@DatabaseField
	protected String presentationNumber = "";
	@DatabaseField
	protected String numberSorting = "";
	@DatabaseField
	protected String presentationDate = "";
	@DatabaseField
	protected String dateNoYear = "";
	@DatabaseField
	protected String start = "";
	@DatabaseField
	protected String end = "";
	@DatabaseField
	protected String presentationTimeStartUNIX = "0";
	@DatabaseField
	protected String timeLength = "";
	@DatabaseField
	protected String timeDisplay = "";
	@DatabaseField
	protected String sessionID = "";
	@DatabaseField
	protected String sessionName = "";
	@DatabaseField
	protected String sessionStartUnix = "0";
	@DatabaseField
	protected String sessionHeaderStart = "";
	@DatabaseField
	protected String sessionStart = "";
	@DatabaseField
	protected String sessionEnd = "";
	@DatabaseField
	protected String superSessionLabel = "";
	@DatabaseField
	protected String room = "";
	@DatabaseField
	protected String authorsDisplay = "";
	@DatabaseField
	protected String trackName = "";
	@DatabaseField
	protected String trackBG = "";
	@DatabaseField
	protected String trackFG = "";
	@DatabaseField
	protected String badges = "";
	@DatabaseField
	protected String customPresValues = "";
	@DatabaseField
	protected String blueText = "";
	@DatabaseField
	protected String yellowText = "";
	@DatabaseField
	protected String redText = "";
	@DatabaseField
	protected String ceHours = "";
	@DatabaseField
	protected String thumbnailUrl = "";
	@DatabaseField
	protected String notes = "";
	@DatabaseField
	protected String hasARS = "";
	@DatabaseField
	protected String bookmarked = "";
	@DatabaseField
	protected String favSource = "";
	@DatabaseField
	protected String presentationType = "";
	@DatabaseField
	protected String buildCodeFilter = "";
	@DatabaseField
	protected String scheduleCode = "";
	@DatabaseField
	protected String scheduleCodeApp = "";
	@DatabaseField
	protected String scheduleCode2 = "";
	@DatabaseField
	protected String scheduleCode3 = "";
	@DatabaseField
	protected String harvPresID = "";
	@DatabaseField
	protected String buttons = "";
	@DatabaseField
	protected String externalFav = "";
	@DatabaseField
	protected String blockFav = "";
	@DatabaseField
	protected String slideCount = "";
	@SerializedName("abstract")
	@DatabaseField
	protected String presentationAbstract;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	protected ArrayList<SlideSpeakerData> slideSpeakerData;

	public String getRowKey() {
		return id != null ? id : "session " + sessionID + " " + presentationDate;
	}

	public void setRowKey(String rowKey) {
		this.rowKey = rowKey;
	}

	/**
	 * @return the presentation's id; null for the row of a session in a session-grouped list
	 */
	public String getId() {
		return id;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleSorting() {
		return PresentationTitleSorting;
	}

	public String getNumber() {
		return presentationNumber;
	}

	/**
	 * @return the number to sort by, numeric text
	 */
	public String getNumberSorting() {
		return numberSorting;
	}

	/**
	 * @return the day, "EEEE, MMMM d, yyyy", or one holding "On Demand"
	 */
	public String getDate() {
		return presentationDate;
	}

	public String getDateNoYear() {
		return dateNoYear;
	}

	/**
	 * @return the start time, "h:mm a"
	 */
	public String getStart() {
		return start;
	}

	public String getEnd() {
		return end;
	}

	/**
	 * @return the start as UNIX seconds, in text
	 */
	public String getStartUNIX() {
		return presentationTimeStartUNIX;
	}

	public String getTimeLength() {
		return timeLength;
	}

	/**
	 * @return "1" to show the length instead of the start and end
	 */
	public String getTimeDisplay() {
		return timeDisplay;
	}

	public String getSessionID() {
		return sessionID;
	}

	public String getSessionName() {
		return sessionName;
	}

	public String getSessionStartUnix() {
		return sessionStartUnix;
	}

	public String getSessionHeaderStart() {
		return sessionHeaderStart;
	}

	public String getSessionStart() {
		return sessionStart;
	}

	public String getSessionEnd() {
		return sessionEnd;
	}

	public String getSuperSessionLabel() {
		return superSessionLabel;
	}

	public String getRoom() {
		return room;
	}

	/**
	 * @return the presenters, HTML
	 */
	public String getAuthorsDisplay() {
		return authorsDisplay;
	}

	/**
	 * @return the tracks, "@@@" or "|" separated
	 */
	public String getTrackName() {
		return trackName;
	}

	public String getTrackBG() {
		return trackBG;
	}

	public String getTrackFG() {
		return trackFG;
	}

	/**
	 * @return the badges, JSON
	 */
	public String getBadges() {
		return badges;
	}

	/**
	 * @return the values of the event's custom fields, "@@@" separated
	 */
	public String getCustomPresValues() {
		return customPresValues;
	}

	public String getBlueText() {
		return blueText;
	}

	public String getYellowText() {
		return yellowText;
	}

	public String getRedText() {
		return redText;
	}

	public String getCeHours() {
		return ceHours;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getNotes() {
		return notes;
	}

	public Object getFavSource() {
		return favSource;
	}

	public String getPresentationType() {
		return presentationType;
	}

	/**
	 * @return the build code of a private presentation
	 */
	public String getBuildCodeFilter() {
		return buildCodeFilter;
	}

	public String getHarvPresID() {
		return harvPresID;
	}

	public String getSlideCount() {
		return slideCount;
	}

	public String getAbstract() {
		return presentationAbstract;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public boolean isBookmarked() {
		return "1".equals(bookmarked);
	}

	public boolean getHasArs() {
		return "1".equals(hasARS);
	}

	public boolean isOnDemand() {
		return presentationDate != null && presentationDate.contains("On Demand");
	}

	/**
	 * @return true when the presentation has slides to show
	 */
	public boolean hasSlides(Conference conference) {
		try {
			return Integer.parseInt(slideCount) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public void setSlideCount(String slideCount) {
		this.slideCount = slideCount;
	}

	/**
	 * @return the presenters whose slides the presentation has
	 */
	public List<SlideSpeakerData> getSlideSpeakerData() {
		return slideSpeakerData;
	}

	/**
	 * Sets the presenters whose slides the presentation has; the slide count is their slides' sum.
	 */
	public void setSlideSpeakerData(List<SlideSpeakerData> speakers) {
		this.slideSpeakerData = new ArrayList<>(speakers);
		int count = 0;
		for (SlideSpeakerData speaker : slideSpeakerData) {
			count += speaker.getSlideCount();
		}
		slideCount = String.valueOf(count);
	}

	/**
	 * By sort title, ignoring case, then by title.
	 */
	@Override
	public int compareTo(PresentationData other) {
		int result = String.CASE_INSENSITIVE_ORDER.compare(text(PresentationTitleSorting), text(other.PresentationTitleSorting));
		return result != 0 ? result : text(title).compareTo(text(other.title));
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
