package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The lead retrieval settings of an exhibitor's account: the lead server's version and licence
 * limit, the lead questions and the account's exhibitor and staff ids.
 */
public class LeadJsonObject implements Serializable {

	private ConfigInfo configInfo = new ConfigInfo();
	private ArrayList<Question> questions = new ArrayList<>();
	private StaffInfo staffInfo;

	public ConfigInfo getConfigInfo() {
		return configInfo;
	}

	public List<Question> getQuestions() {
		return questions;
	}

	/**
	 * @return the settings, which hold the questions at their top level
	 */
	public LeadJsonObject getSettings() {
		return this;
	}

	public StaffInfo staffInfo() {
		return staffInfo;
	}

	public static class ConfigInfo implements Serializable {

		private int version;
		private int limit;

		public int getVersion() {
			return version;
		}

		public int getLimit() {
			return limit;
		}
	}

	public static class StaffInfo implements Serializable {

		private int exhibitorId;
		private int staffId;

		public int exhibitorId() {
			return exhibitorId;
		}

		public int staffId() {
			return staffId;
		}
	}
}
