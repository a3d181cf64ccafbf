/*
 * This object is part of EventJson, so it is Java-serialized with the configuration row. The
 * booleans default to false, which hides the track, type and location until the settings enable
 * them; the type label colours use the defaults below.
 */
package com.velnevio.mydefaultpname.config;

import java.io.Serializable;

/**
 * How the session profile screen shows a session.
 */
public class SessionSettings implements Serializable {

	private String sessionTypeForegroundColor = "#ffffff";
	private String sessionTypeBackgroundColor = "#455a64";
	private boolean showSessionTrack;
	private boolean showSessionType;
	private boolean showSessionLocation;
	/**
	 * Defaults to 0, so only settings that give 1 move the abstract.
	 */
	private int sessionAbstractScreenDisplayMode;

	public String getSessionTypeForegroundColor() {
		return sessionTypeForegroundColor;
	}

	public String getSessionTypeBackgroundColor() {
		return sessionTypeBackgroundColor;
	}

	public boolean getShowSessionTrack() {
		return showSessionTrack;
	}

	public boolean getShowSessionType() {
		return showSessionType;
	}

	public boolean getShowSessionLocation() {
		return showSessionLocation;
	}

	/**
	 * @return 1 when the abstract goes above the presenters
	 */
	public int getSessionAbstractScreenDisplayMode() {
		return sessionAbstractScreenDisplayMode;
	}
}
