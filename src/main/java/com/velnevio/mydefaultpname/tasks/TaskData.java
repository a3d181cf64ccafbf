package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.tasks.achievements.Achievement;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A task of the event's game (Task data, download type 17); its achievement, when the
 * server gives one, tells whether it is completed.
 */
@DatabaseTable
public class TaskData implements Serializable {

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String taskID;
	@DatabaseField
	private String title = "";
	@DatabaseField
	private String description = "";
	@DatabaseField
	private String scanned = "0";
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private Achievement achievement;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public Achievement getAchievement() {
		return achievement;
	}

	public void setScanned(String scanned) {
		this.scanned = scanned;
	}
}
