/*
 * Stores one event's app row in an ORMLite table: ids, the login flag, server addresses, banners,
 * login options and labels. Colours are kept as text and turned into colour ints only when read,
 * each with its own fallback colour. Setters exist only for the id and the login flag; ORMLite
 * fills the other fields from the table.
 */
package com.velnevio.mydefaultpname.apps;

import android.graphics.Color;

import com.velnevio.mydefaultpname.EventUtils;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

/**
 * The app row of an event: login settings, colours, banners and server URLs.
 * Colours are stored as "#RRGGBB" text.
 */
@DatabaseTable
public class AppInfo {

	/**
	 * Assigned by ORMLite when the row is created; null marks an object not yet stored.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String eventID;
	@DatabaseField
	private String clientID;
	@DatabaseField
	private boolean loggedIn;
	@DatabaseField
	private String launchpadUrl;
	@DatabaseField
	private String serverUrl;
	@DatabaseField
	private String forgotPasswordUrl;
	@DatabaseField
	private String altLogInUrl;
	@DatabaseField
	private String landBanner;
	@DatabaseField
	private String portBanner;
	@DatabaseField
	private String navBgColor;
	@DatabaseField
	private String navFgColor;
	@DatabaseField
	private String loginBtnColor;
	/**
	 * A new object starts with empty text; a row read back takes the column's value, which may be
	 * null.
	 */
	@DatabaseField
	private String eventLoginStyle = "";
	@DatabaseField
	private String eventCode;
	@DatabaseField
	private String eventCreateAccStyle;
	@DatabaseField
	private String loginPWhide;
	@DatabaseField
	private String loginPWcase;
	@DatabaseField
	private String wifiPassword;
	@DatabaseField
	private boolean loginQr;
	@DatabaseField
	private boolean showForgotPassword;
	/**
	 * Stored as one serialized column, so the whole list is written and read at once; a new object
	 * starts with an empty list.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private ArrayList<String> loginLabels = new ArrayList<>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getEventID() {
		return eventID;
	}

	public String getClientID() {
		return clientID;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		// Changes only this object; the table sees it once the row is written again.
		this.loggedIn = loggedIn;
	}

	public String getLaunchpadUrl() {
		return launchpadUrl;
	}

	/**
	 * @return the base URL of the event's server (statistics and metrics)
	 */
	public String getServerUrl() {
		return serverUrl;
	}

	public String getForgotPasswordUrl() {
		return forgotPasswordUrl;
	}

	public String getAltLogInUrl() {
		return altLogInUrl;
	}

	public String getLandBanner() {
		return landBanner;
	}

	public String getPortBanner() {
		return portBanner;
	}

	public int getNavBgColor() {
		// Passes Color.WHITE as the fallback for the stored text; getNavFgColor passes Color.BLACK
		// and getLoginBtnColor Color.GRAY.
		return EventUtils.parseColorOrDefault(navBgColor, Color.WHITE);
	}

	public int getNavFgColor() {
		return EventUtils.parseColorOrDefault(navFgColor, Color.BLACK);
	}

	public boolean hasLoginButtonColor() {
		// Checks the stored text itself, because getLoginBtnColor returns a colour, gray as the
		// fallback, whether or not one was set.
		return EventUtils.hasText(loginBtnColor);
	}

	public int getLoginBtnColor() {
		return EventUtils.parseColorOrDefault(loginBtnColor, Color.GRAY);
	}

	public String getEventLoginStyle() {
		return eventLoginStyle;
	}

	public String getEventCode() {
		return eventCode;
	}

	public String getEventCreateAccStyle() {
		return eventCreateAccStyle;
	}

	public String getLoginPWhide() {
		return loginPWhide;
	}

	public String getLoginPWcase() {
		return loginPWcase;
	}

	public String getWifiPassword() {
		return wifiPassword;
	}

	public boolean hasLoginQr() {
		return loginQr;
	}

	public boolean showForgotPassword() {
		return showForgotPassword;
	}

	public ArrayList<String> getLoginLabels() {
		// Returns the list itself, not a copy, so a caller's changes change this row's labels.
		return loginLabels;
	}
}
