package com.velnevio.mydefaultpname.tasks;

import android.content.Context;

/**
 * Reads and stores the event's tasks.
 */
public class TaskRepository {

	public TaskRepository(Context context) {
	}

	public TaskData findTask(String taskId, String eventId) {
		throw new UnsupportedOperationException("Tasks are read with the task screens");
	}

	public void update(TaskData task) {
		throw new UnsupportedOperationException("Tasks are stored with the task screens");
	}
}
