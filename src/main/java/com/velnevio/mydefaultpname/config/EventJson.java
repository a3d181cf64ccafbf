/*
 * Groups the event's settings objects, which ConfigInfo stores as one serialized column; each
 * getter returns its part as held. Java serialization writes every non-transient field, so each
 * nested settings type has to serialize too. Gson fills the object through its no-argument
 * constructor when the configuration is parsed, so keys absent from the JSON keep the defaults
 * below.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadJsonObject;
import com.velnevio.mydefaultpname.boost.BoostSettings;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.posters.PosterSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

import java.io.Serializable;

/**
 * The event settings held by the configuration row.
 */
public class EventJson implements Serializable {

	/**
	 * Every part except settings starts as a fresh instance, so a key missing from the JSON still
	 * yields a usable part.
	 */
	private FeedSettings feedSettings = new FeedSettings();
	private LeadJsonObject leadJsonObject = new LeadJsonObject();
	private PresentationSettings presentationSettings = new PresentationSettings();
	private SessionSettings sessionSettings = new SessionSettings();
	private GeneralSettings generalSettings = new GeneralSettings();
	private BoostSettings boostSettings = new BoostSettings();
	/**
	 * This field has no default: getSettings returns null whenever the JSON carries no settings
	 * object, so callers must check it.
	 */
	private Settings settings;
	private PosterSettings posterSettings = new PosterSettings();

	public FeedSettings getFeedSettings() {
		return feedSettings;
	}

	public PresentationSettings getPresentationSettings() {
		return presentationSettings;
	}

	public SessionSettings getSessionSettings() {
		return sessionSettings;
	}

	public GeneralSettings getGeneralSettings() {
		return generalSettings;
	}

	public BoostSettings getBoostSettings() {
		return boostSettings;
	}

	public PosterSettings getPosterSettings() {
		return posterSettings;
	}

	public Settings getSettings() {
		return settings;
	}

	public LeadJsonObject getLeadJsonObject() {
		return leadJsonObject;
	}

	/**
	 * General switches of the event.
	 */
	public static class Settings implements Serializable {

		/**
		 * False unless the parsed settings set it.
		 */
		private boolean speakerRoleSuppressed;

		public boolean isSpeakerRoleSuppressed() {
			return speakerRoleSuppressed;
		}
	}

	/**
	 * Colours ("#RRGGBB") and text sizes (sp) of the blue, yellow and red note labels.
	 */
	public static class GeneralSettings implements Serializable {

		/**
		 * These defaults apply when the JSON leaves a colour out; the blue and red labels get
		 * white text, and the yellow label gets black.
		 */
		private String blueBackgroundColor = "#1565c0";
		private String blueTextColor = "#ffffff";
		private String yellowBackgroundColor = "#f9a825";
		private String yellowTextColor = "#000000";
		private String redBackgroundColor = "#c62828";
		private String redTextColor = "#ffffff";
		/**
		 * Text sizes are in sp and are 14 for each label unless the JSON gives another value.
		 */
		private int blueTextSize = 14;
		private int yellowTextSize = 14;
		private int redTextSize = 14;

		public String getBlueBackgroundColor() {
			return blueBackgroundColor;
		}

		public String getBlueTextColor() {
			return blueTextColor;
		}

		public String getYellowBackgroundColor() {
			return yellowBackgroundColor;
		}

		public String getYellowTextColor() {
			return yellowTextColor;
		}

		public String getRedBackgroundColor() {
			return redBackgroundColor;
		}

		public String getRedTextColor() {
			return redTextColor;
		}

		public int getBlueTextSize() {
			return blueTextSize;
		}

		public int getYellowTextSize() {
			return yellowTextSize;
		}

		public int getRedTextSize() {
			return redTextSize;
		}
	}
}
