/*
 * Holds the event's settings for how presentation and plan lists look, as a Serializable bean. It
 * covers day button date patterns for tablet and phone, the plan's credit bar, credit texts and
 * colours, super-session layout, and the browse-by-title categories. Every field starts with a
 * default value; only the phone day pattern has a setter.
 */
package com.velnevio.mydefaultpname.presentations;

import java.io.Serializable;

/**
 * How the presentation and session lists show their items (part of the event settings).
 */
public class PresentationSettings implements Serializable {

	/**
	 * SimpleDateFormat pattern; the newline splits the button into a weekday line and a
	 * month-and-day line.
	 */
	private String presentationDayButtonFormat = "EEE\nMMM d";
	/**
	 * On phones the button shows only the weekday.
	 */
	private String presentationDayButtonPhoneFormat = "EEE";
	private String myPlanDayButtonFormat = "EEE\nMMM d";
	private String myPlanDayButtonPhoneFormat = "EEE";
	/**
	 * Flags and the credit maximum are kept as text, defaulting to "0".
	 */
	private String myPlanShowCredBar = "0";
	private String myPlanTotalCreditsBarMax = "0";
	private String showCreditsOnProfile = "0";
	/**
	 * Colours are hex text in #RRGGBB form.
	 */
	private String myPlanCredBarBgColor = "#1565c0";
	private String myPlanCredBarTextColor = "#ffffff";
	private String myPlanTotalCreditsBarStartingText = "";
	private String myPlanTotalCreditsBarEndingText = "";
	private String ceStartingText = "";
	private String ceEndingText = "";
	private String ceCreditColor = "#000000";
	/**
	 * Defaults to 0, which the getter's comment gives as no time shown.
	 */
	private int superSessionTimeDisplayMode;
	private int numberOfSuperSessionLines = 2;
	/**
	 * An empty array rather than null, so callers can read its length without a null check; empty
	 * means every category is kept.
	 */
	private String[] browseByTitleBCF = new String[0];
	private boolean showDateTime = true;

	/**
	 * @return the day button pattern (SimpleDateFormat, may hold "\\n")
	 */
	public String getPresentationDayButtonFormat() {
		return presentationDayButtonFormat;
	}

	public String getPresentationDayButtonPhoneFormat() {
		return presentationDayButtonPhoneFormat;
	}

	public void setPresentationDayButtonPhoneFormat(String format) {
		this.presentationDayButtonPhoneFormat = format;
	}

	public String getMyPlanDayButtonFormat() {
		return myPlanDayButtonFormat;
	}

	public String getMyPlanDayButtonPhoneFormat() {
		return myPlanDayButtonPhoneFormat;
	}

	public String getMyPlanShowCredBar() {
		return myPlanShowCredBar;
	}

	public String getMyPlanTotalCreditsBarMax() {
		return myPlanTotalCreditsBarMax;
	}

	public String getShowCreditsOnProfile() {
		return showCreditsOnProfile;
	}

	public String getMyPlanCredBarBgColor() {
		return myPlanCredBarBgColor;
	}

	public String getMyPlanCredBarTextColor() {
		return myPlanCredBarTextColor;
	}

	public String getMyPlanTotalCreditsBarStartingText() {
		return myPlanTotalCreditsBarStartingText;
	}

	public String getMyPlanTotalCreditsBarEndingText() {
		return myPlanTotalCreditsBarEndingText;
	}

	public String getCeStartingText() {
		return ceStartingText;
	}

	public String getCeEndingText() {
		return ceEndingText;
	}

	public String getCeCreditColor() {
		return ceCreditColor;
	}

	/**
	 * @return 0 no time, 2 separate time headers
	 */
	public int getSuperSessionTimeDisplayMode() {
		return superSessionTimeDisplayMode;
	}

	public int getNumberOfSuperSessionLines() {
		return numberOfSuperSessionLines;
	}

	/**
	 * @return the categories the browse-by-title list keeps; none = all
	 */
	public String[] getBrowseByTitleBCF() {
		return browseByTitleBCF;
	}

	public boolean isShowDateTime() {
		return showDateTime;
	}
}
