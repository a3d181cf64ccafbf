package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * Shows a task; its content comes with the task screens.
 */
public class TaskDisplayActivity extends BaseActivity {
}
