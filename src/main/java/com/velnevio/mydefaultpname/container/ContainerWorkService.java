package com.velnevio.mydefaultpname.container;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Downloads the container of the event in the input "containerEventIdExtra", as ContainerSyncTask
 * does; retried while the server cannot be reached.
 */
public class ContainerWorkService extends Worker {

	public ContainerWorkService(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}

	@NonNull
	@Override
	public Result doWork() {
		return new ContainerSyncTask(getInputData().getString("containerEventIdExtra")).doInBackground()
				? Result.success() : Result.retry();
	}
}
