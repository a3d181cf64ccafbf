/*
 * A WorkManager job that checks connectivity once per run and posts the result on the default
 * EventBus.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.velnevio.mydefaultpname.events.JanusDownloadEvent;
import com.velnevio.mydefaultpname.events.NoInternetEvent;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the login screens whether the device is online.
 */
public class CheckInternetWorkService extends Worker {

	public CheckInternetWorkService(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}

	@NonNull
	@Override
	public Result doWork() {
		// Online posts a JanusDownloadEvent, offline a NoInternetEvent; only one of them is sent
		// each run.
		EventBus.getDefault().post(NetworkUtils.isConnected(getApplicationContext())
				? new JanusDownloadEvent() : new NoInternetEvent());
		// Success is returned in both cases, so WorkManager never retries; the outcome travels
		// only through the posted event.
		return Result.success();
	}
}
