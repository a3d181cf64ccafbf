package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadJsonObject;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;
import java.util.List;

/**
 * The logged-in account of an event.
 */
@DatabaseTable
public class AccountDetails {

	/**
	 * ORMLite assigns the id when the row is created; it is null until then.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String accountID;
	@DatabaseField
	private String accountKey;
	@DatabaseField
	private String accountEventID;
	@DatabaseField
	private String accountClientID;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String appClientID;
	@DatabaseField
	private String accountEmail;
	@DatabaseField
	private boolean eventInfoDownloaded;
	@DatabaseField
	private boolean postersDownloaded;
	/**
	 * Starts as "" so a new object always has a role to compare in the access checks.
	 */
	@DatabaseField
	private String role = "";
	/**
	 * Stored as one serialized value, not as rows. The empty default means a new account has no
	 * codes rather than null.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private String[] privateBuildCodes = new String[0];
	@DatabaseField
	private String posterQuality = "high";
	/**
	 * Stored by Java serialization, so changing LeadJsonObject's class can make rows stored
	 * earlier unreadable.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private LeadJsonObject leadJsonObject;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getAccountEmail() {
		return accountEmail;
	}

	public void setAccountEmail(String accountEmail) {
		this.accountEmail = accountEmail;
	}

	public String getAccountKey() {
		return accountKey;
	}

	public String getAccountEventID() {
		return accountEventID;
	}

	public String getAccountClientID() {
		return accountClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public boolean isEventInfoDownloaded() {
		return eventInfoDownloaded;
	}

	public void setEventInfoDownloaded(boolean eventInfoDownloaded) {
		this.eventInfoDownloaded = eventInfoDownloaded;
	}

	public boolean isPostersDownloaded() {
		return postersDownloaded;
	}

	public void setPostersDownloaded(boolean postersDownloaded) {
		this.postersDownloaded = postersDownloaded;
	}

	/**
	 * @return the account's role at the event, "" for none
	 */
	public String getRole() {
		return role;
	}

	public String getPosterQuality() {
		return posterQuality;
	}

	/**
	 * @return the build codes of the private items the account may see
	 */
	public String[] getPrivateBuildCodes() {
		// Returns the stored array itself; a caller that changes it changes this account.
		return privateBuildCodes;
	}

	/**
	 * @return true when the account's role is one of the event's app-user access levels
	 */
	public boolean hasAppUserAccess(String[] levels) {
		// An exact, case-sensitive match; a null levels array throws.
		return Arrays.asList(levels).contains(role);
	}

	/**
	 * @return true when the account's role is one of the event's team-member roles
	 */
	public boolean hasTeamMemberAccess(List<String> roles) {
		// The same exact match as hasAppUserAccess, against a list.
		return roles.contains(role);
	}

	/**
	 * @return the lead retrieval settings of an exhibitor's account, null for other accounts
	 */
	public LeadJsonObject getLeadJsonObject() {
		return leadJsonObject;
	}
}
