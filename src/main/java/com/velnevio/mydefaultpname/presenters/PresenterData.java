package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A presenter of a presentation (Presenter data): one row per presenter and presentation.
 */
@DatabaseTable
public class PresenterData {

	@DatabaseField(generatedId = true)
	private Integer rowId;
	@DatabaseField
	private String presenterID;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String presentationID;
	@DatabaseField
	private String fulln = "";
	@DatabaseField
	private String presenterLastName = "";
	@DatabaseField
	private String org = "";
	@DatabaseField
	private String role = "";
	@DatabaseField
	private String photo = "";
	@DatabaseField
	private String notes = "";
	@DatabaseField
	private boolean isARSSpeaker;
	@DatabaseField
	private boolean vip;
	@DatabaseField
	private boolean hasSlides;
	@DatabaseField
	private boolean hasAudio;
	@DatabaseField
	private int handoutVersion;

	/**
	 * @return the presenter's id
	 */
	public String getId() {
		return presenterID;
	}

	public String getPresentationID() {
		return presentationID;
	}

	public String getFulln() {
		return fulln;
	}

	public String getOrg() {
		return org;
	}

	public String getRole() {
		return role;
	}

	/**
	 * @return the URL of the presenter's photo
	 */
	public String getPhoto() {
		return photo;
	}

	public boolean isVip() {
		return vip;
	}

	public boolean hasSlides() {
		return hasSlides;
	}

	public boolean hasAudio() {
		return hasAudio;
	}

	/**
	 * @return the version of the presenter's handout, 0 for none
	 */
	public int getHandoutVersion() {
		return handoutVersion;
	}
}
