package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.tasks.achievements.Achievement;
import java.io.Serializable;

/**
 * A task of the event's game.
 */
public class TaskData implements Serializable {

	private Achievement achievement;
	private String scanned;

	public Achievement getAchievement() {
		return achievement;
	}

	public void setScanned(String scanned) {
		this.scanned = scanned;
	}
}
