/*
 * Shows a task passed as a serialized extra in a padded text view, with the task's title as the
 * screen's title.
 */
package com.velnevio.mydefaultpname.tasks;

import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * Shows a task (extra "taskExtra"): its title and description.
 */
public class TaskDisplayActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TaskData task = (TaskData) getIntent().getSerializableExtra("taskExtra");
		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		// Without the extra, the screen keeps its default title and an empty text view.
		if (task != null) {
			setTitle(task.getTitle());
			text.setText(task.getDescription());
		}
		setContentView(text);
	}
}
