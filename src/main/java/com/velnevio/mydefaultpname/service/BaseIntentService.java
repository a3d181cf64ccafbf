package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.velnevio.tsmb17.R;

/**
 * A background service that is started in the foreground: it shows its notification as soon
 * as it is created, as Android requires of services started with startForegroundService.
 */
public abstract class BaseIntentService extends IntentService {

	private static final String CHANNEL_ID = "background";

	protected BaseIntentService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getSystemService(NotificationManager.class).createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
			startForeground(1, new Notification.Builder(this, CHANNEL_ID)
					.setSmallIcon(android.R.drawable.stat_notify_sync).build());
		}
	}
}
