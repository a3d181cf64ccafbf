package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.velnevio.mydefaultpname.EventUtils;
import com.velnevio.tsmb17.R;

/**
 * The app's background services: each runs its intents in the foreground, with the
 * "Syncing..." notification, as the system requires of a service started with
 * startForegroundService.
 */
public abstract class BaseIntentService extends IntentService {

	private static final String CHANNEL_ID = "com.velnevio.tsmb17";
	private static final int NOTIFICATION_ID = 2;

	protected BaseIntentService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (EventUtils.isAtLeastOreo()) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Syncing...",
					NotificationManager.IMPORTANCE_LOW);
			getSystemService(NotificationManager.class).createNotificationChannel(channel);
			startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
					.setSmallIcon(R.drawable.ic_cloud_download)
					.setContentTitle("Syncing...")
					.setCategory(NotificationCompat.CATEGORY_SERVICE)
					.build());
		}
	}
}
