package com.velnevio.mydefaultpname.tasks;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.qrcodes.ScanHandler;
import com.velnevio.tsmb17.R;

/**
 * A QR code of a task ("...taskid=&lt;id&gt;"): a task not completed yet is marked scanned and shown;
 * a code of no task of the event says so.
 */
public class TaskQrCode implements ScanHandler {

	@Override
	public void route(Context context, String contents, Conference conference) {
		TaskRepository taskRepository = new TaskRepository(context);
		// The id is the text after the last "="; contents with no "=" are used whole.
		TaskData taskData = taskRepository.findTask(contents.substring(contents.lastIndexOf("=") + 1), conference.getEventId());
		if (taskData == null) {
			EventUtils.showLongToast(context, context.getString(R.string.qr_scan_unknown));
		} else if (taskData.getAchievement() == null || !EventUtils.isAffirmative(taskData.getAchievement().getStatus())) {
			// Saved before the screen opens, so that screen gets the scanned copy.
			taskData.setScanned("1");
			taskRepository.update(taskData);
			Intent intent = new Intent(context, TaskDisplayActivity.class);
			intent.putExtra("taskExtra", taskData);
			context.startActivity(intent);
		}
	}
}
