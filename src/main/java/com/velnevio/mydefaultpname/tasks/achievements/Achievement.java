package com.velnevio.mydefaultpname.tasks.achievements;

import java.io.Serializable;

/**
 * The achievement of a task; status "1" or "Yes" when completed.
 */
public class Achievement implements Serializable {

	private String status;

	public String getStatus() {
		return status;
	}
}
