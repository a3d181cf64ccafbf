package com.velnevio.mydefaultpname.config;

import android.graphics.Color;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.EventUtils;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The configuration row of an event. Colours are "#RRGGBB" text.
 */
@DatabaseTable
public class ConfigInfo {

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String appClientID;
	@DatabaseField
	private int homeScreenVersion;
	@DatabaseField
	private String navFgColor;
	@DatabaseField
	private String posterQRscanner;
	@DatabaseField
	private boolean universalSearch;
	@DatabaseField
	private boolean showExhibitorSendInfo;
	@DatabaseField
	private boolean killTraffic;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private EventJson eventJson = new EventJson();
	@DatabaseField
	private String navBgColor;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private String[] labels;
	@DatabaseField
	private String uto = "0";
	@DatabaseField
	private String byDaySorting = "";
	@DatabaseField
	private String labelSearchByDay;
	@DatabaseField
	private boolean superSessions;
	@DatabaseField
	private boolean strictSessions;
	@DatabaseField
	private boolean showSessions;
	@DatabaseField
	private String sessionProfilePage = "";
	@DatabaseField
	private String presNumberFormat = "";
	@DatabaseField
	private String sessionNumberFormat = "";
	@DatabaseField
	private boolean presentationNumbers;
	@DatabaseField
	private String customPresFields = "";
	@DatabaseField
	private String slideFmt = "";
	@DatabaseField
	private boolean suppressShareUrl;
	@DatabaseField
	private String presentationJson;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private String[] privateBuildCode = new String[0];
	@DatabaseField
	private String boothJson = "";
	@DatabaseField
	private String exButtons = "";
	@DatabaseField
	private String exBrochureLabel = "Brochure";
	@DatabaseField
	private boolean hideExLogos;
	@DatabaseField
	private boolean presentations;
	@DatabaseField
	private boolean posters;
	@DatabaseField
	private boolean exhibitors;
	@DatabaseField
	private boolean attendees;
	@DatabaseField
	private boolean whosWho;
	@DatabaseField
	private boolean showAttendeeOrg;
	@DatabaseField
	private boolean showSpeakerPhotos;
	@DatabaseField
	private String whosWhoLabel = "Who's Who";
	@DatabaseField
	private String labelPresentationSection = "Presentations";
	@DatabaseField
	private String labelFriends = "Attendees";
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private String[] appUserAccessLevels = new String[0];
	@DatabaseField
	private String appUserImageFlag = "0";
	@DatabaseField
	private String moreInfo = "";
	@DatabaseField
	private String posterSort = "";
	@DatabaseField
	private String showPosterImages = "";
	@DatabaseField
	private String showPosterPresenters = "";
	@DatabaseField
	private boolean showPosterTimes;
	@DatabaseField
	private String labelMyPlan;
	@DatabaseField
	private String eventStartDate = "";
	@DatabaseField
	private String eventEndDate = "";
	@DatabaseField
	private String questionImageTint;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public int getHomeScreenVersion() {
		return homeScreenVersion;
	}

	public String getNavFgColor() {
		return navFgColor;
	}

	public String getPosterQRscanner() {
		return posterQRscanner;
	}

	public boolean isUniversalSearchEnabled() {
		return universalSearch;
	}

	public boolean showExhibitorSendInfo() {
		return showExhibitorSendInfo;
	}

	/**
	 * @return true when the app must send no statistics to the server
	 */
	public boolean killTraffic() {
		return killTraffic;
	}

	public EventJson getEventJson() {
		return eventJson;
	}

	public String getNavBgColor() {
		return navBgColor;
	}

	/**
	 * @return the event's label texts, by index (labels.LabelProvider)
	 */
	public String[] getLabels() {
		return labels;
	}

	/**
	 * @return the event's offset from UTC in hours, as text
	 */
	public String getUto() {
		return uto;
	}

	/**
	 * @return "0" for days in ascending order, "1" for descending, else no day order
	 */
	public String getByDaySorting() {
		return byDaySorting;
	}

	public String getLabelSearchByDay() {
		return labelSearchByDay;
	}

	public boolean hasSuperSessions() {
		return superSessions;
	}

	public boolean enforceStrictSessions() {
		return strictSessions;
	}

	public boolean showSessions() {
		return showSessions;
	}

	public String getSessionProfilePage() {
		return sessionProfilePage;
	}

	public String getPresNumberFormat() {
		return presNumberFormat;
	}

	public String getSessionNumberFormat() {
		return sessionNumberFormat;
	}

	public boolean hasPresentationNumbers() {
		return presentationNumbers;
	}

	public String getCustomPresFields() {
		return customPresFields;
	}

	public String getSlideFmt() {
		return slideFmt;
	}

	public boolean suppressShareUrl() {
		return suppressShareUrl;
	}

	/**
	 * @return the secondary menu JSON of the presentation screens
	 */
	public String getPresentationJson() {
		return presentationJson;
	}

	/**
	 * @return the build codes of the event's private items
	 */
	public String[] getPrivateBuildCode() {
		return privateBuildCode;
	}

	/**
	 * @return the secondary menu JSON of the exhibitor screen
	 */
	public String getBoothJson() {
		return boothJson;
	}

	/**
	 * @return the ids of the exhibitor screen's hidden buttons, "," separated ("72": the brochure)
	 */
	public String getExButtons() {
		return exButtons;
	}

	public String getExBrochureLabel() {
		return exBrochureLabel;
	}

	public boolean hideExLogos() {
		return hideExLogos;
	}

	public boolean hasPresentations() {
		return presentations;
	}

	public boolean hasPosters() {
		return posters;
	}

	public boolean hasExhibitors() {
		return exhibitors;
	}

	public boolean hasAttendees() {
		return attendees;
	}

	public boolean hasWhosWho() {
		return whosWho;
	}

	public boolean showAttendeeOrg() {
		return showAttendeeOrg;
	}

	public boolean showSpeakerPhotos() {
		return showSpeakerPhotos;
	}

	public String getWhosWhoLabel() {
		return whosWhoLabel;
	}

	public String getLabelPresentationSection() {
		return labelPresentationSection;
	}

	/**
	 * @return the label of the app users
	 */
	public String getLabelFriends() {
		return labelFriends;
	}

	/**
	 * @return the roles of the accounts that see the app users
	 */
	public String[] getAppUserAccessLevels() {
		return appUserAccessLevels;
	}

	/**
	 * @return "1" when the app users' photos show
	 */
	public String getAppUserImageFlag() {
		return appUserImageFlag;
	}

	/**
	 * @return the event's "more info" pages, null when it has none
	 */
	public MoreInfo getMoreInfo() {
		return moreInfo.isEmpty() ? null : new Gson().fromJson(moreInfo, MoreInfo.class);
	}

	public int getNavigationBackgroundColor() {
		return EventUtils.parseColorOrDefault(navBgColor, Color.WHITE);
	}

	/**
	 * @return "Number" to order posters by number
	 */
	public String getPosterSort() {
		return posterSort;
	}

	public String getShowPosterImages() {
		return showPosterImages;
	}

	public String getShowPosterPresenters() {
		return showPosterPresenters;
	}

	public boolean showPosterTimes() {
		return showPosterTimes;
	}

	public String getLabelMyPlan() {
		return labelMyPlan;
	}

	/**
	 * @return the event's first day, "yyyy-MM-dd"
	 */
	public String getEventStartDate() {
		return eventStartDate;
	}

	/**
	 * @return the event's last day, "yyyy-MM-dd"
	 */
	public String getEventEndDate() {
		return eventEndDate;
	}

	public int getNavigationForegroundColor() {
		return EventUtils.parseColorOrDefault(navFgColor, Color.BLACK);
	}

	public boolean hasQuestionImageTint() {
		return EventUtils.hasText(questionImageTint);
	}

	public int getQuestionImageTint() {
		return EventUtils.parseColorOrDefault(questionImageTint, Color.BLACK);
	}
}
