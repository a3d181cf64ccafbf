package com.velnevio.mydefaultpname.tasks;

import android.content.Context;

import com.velnevio.mydefaultpname.dao.BaseDao;
import com.velnevio.mydefaultpname.dao.QueryParams;

/**
 * Reads and stores the event's tasks.
 */
public class TaskRepository extends BaseDao<TaskData, Integer> {

	public TaskRepository(Context context) {
		super(context, TaskData.class);
	}

	/**
	 * @return the event's task with the id, or null
	 */
	public TaskData findTask(String taskId, String eventId) {
		QueryParams params = new QueryParams();
		params.put("taskID", taskId);
		params.put("appEventID", eventId);
		return findFirst(params);
	}
}
