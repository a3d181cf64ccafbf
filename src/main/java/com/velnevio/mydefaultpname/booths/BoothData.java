/*
 * A booth row in the ORMLite table, with its exhibitor's company texts, address, links and logos.
 * The badges and staff of the booth are stored serialized in the same row. The getters mostly
 * return fields as stored. getCompanyDisplayName, getKeywordsList and hasLogo derive values from
 * the string fields, which start as "" so that isEmpty can be called on them.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.badges.BadgeList;
import com.velnevio.mydefaultpname.booths.staff.BoothStaff;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A booth of the event (Booth data, download type 5): the exhibitor's company, its texts, links,
 * badges and staff.
 */
@DatabaseTable
public class BoothData implements Serializable {

	/**
	 * The key that ORMLite generates, and the Integer key of BoothDataManager.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;
	/**
	 * Ties the row to an event; every query shown filters on it.
	 */
	@DatabaseField
	private String appEventID;
	/**
	 * The id that booth QR codes and the staff screen look up, not the generated key.
	 */
	@DatabaseField
	private String boothID;
	@DatabaseField
	private String companyID = "";
	@DatabaseField
	private String companyName = "";
	@DatabaseField
	private String companyBoothNumber = "";
	@DatabaseField
	private String companyDescriptionLong = "";
	/**
	 * A comma-separated list of categories, which getKeywordsList splits.
	 */
	@DatabaseField
	private String keywords = "";
	@DatabaseField
	private String blueText = "";
	@DatabaseField
	private String yellowText = "";
	@DatabaseField
	private String redText = "";
	/**
	 * The logo URL; hasLogo tests only whether it is empty.
	 */
	@DatabaseField
	private String bitmapURL = "";
	@DatabaseField
	private String companyAddress1 = "";
	@DatabaseField
	private String companyAddress2 = "";
	@DatabaseField
	private String companyAddress3 = "";
	@DatabaseField
	private String companyCity = "";
	@DatabaseField
	private String companyState = "";
	@DatabaseField
	private String companyZip = "";
	@DatabaseField
	private String companyCountry = "";
	@DatabaseField
	private String companyTelephone = "";
	@DatabaseField
	private String companyEmail = "";
	@DatabaseField
	private String boothFile = "";
	@DatabaseField
	private String exLogo1 = "";
	@DatabaseField
	private String exLogo2 = "";
	@DatabaseField
	private String exLogo3 = "";
	@DatabaseField
	private String exLogo4 = "";
	@DatabaseField
	private String companyFacebook = "";
	@DatabaseField
	private String companyLinkedIn = "";
	@DatabaseField
	private String companyTwitter = "";
	@DatabaseField
	private String companyInstagram = "";
	/**
	 * Stored serialized as a whole BadgeList. It has no default, so getBadges gives null when a
	 * booth has no badges.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private BadgeList badges;
	/**
	 * Stored serialized with the booth, so the staff are read and written only together with their
	 * booth.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private ArrayList<BoothStaff> staff = new ArrayList<>();

	public String getAppEventID() {
		return appEventID;
	}

	public String getBoothID() {
		return boothID;
	}

	public String getCompanyID() {
		return companyID;
	}

	/**
	 * @param withBooth true to add the booth number
	 */
	public CharSequence getCompanyDisplayName(boolean withBooth) {
		// For example, "Acme" with booth "214" gives "Acme (214)". With withBooth false or no
		// booth number it gives "Acme".
		return withBooth && !companyBoothNumber.isEmpty() ? companyName + " (" + companyBoothNumber + ")" : companyName;
	}

	public String getCompanyBoothNumber() {
		return companyBoothNumber;
	}

	public String getCompanyDescriptionLong() {
		return companyDescriptionLong;
	}

	/**
	 * @return the booth's categories (its keywords, "," separated)
	 */
	public String[] getKeywordsList() {
		// The split also takes the spaces around each comma, so "Food , Drinks,Tools" gives Food,
		// Drinks and Tools. The empty test is needed because splitting "" would give one empty
		// keyword.
		return keywords.isEmpty() ? new String[0] : keywords.split("\\s*,\\s*");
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

	public boolean hasLogo() {
		return !bitmapURL.isEmpty();
	}

	public String getBitmapURL() {
		return bitmapURL;
	}

	public String getCompanyAddress1() {
		return companyAddress1;
	}

	public String getCompanyAddress2() {
		return companyAddress2;
	}

	public String getCompanyAddress3() {
		return companyAddress3;
	}

	public String getCompanyCity() {
		return companyCity;
	}

	public String getCompanyState() {
		return companyState;
	}

	public String getCompanyZip() {
		return companyZip;
	}

	public String getCompanyCountry() {
		return companyCountry;
	}

	public String getCompanyTelephone() {
		return companyTelephone;
	}

	public String getCompanyEmail() {
		return companyEmail;
	}

	public String getBoothFile() {
		return boothFile;
	}

	public String getExLogo1() {
		return exLogo1;
	}

	public String getExLogo2() {
		return exLogo2;
	}

	public String getExLogo3() {
		return exLogo3;
	}

	public String getExLogo4() {
		return exLogo4;
	}

	public String getCompanyFacebook() {
		return companyFacebook;
	}

	public String getCompanyLinkedIn() {
		return companyLinkedIn;
	}

	public String getCompanyTwitter() {
		return companyTwitter;
	}

	public String getCompanyInstagram() {
		return companyInstagram;
	}

	/**
	 * @return the booth's badges, or null when it has none
	 */
	public BadgeList getBadges() {
		return badges;
	}

	/**
	 * Hands out the stored list itself, not a copy.
	 */
	public List<BoothStaff> getStaff() {
		return staff;
	}
}
