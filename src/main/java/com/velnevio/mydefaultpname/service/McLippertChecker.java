/*
 * On each intent it reads the local hour of day: from 10 through 16 it calls
 * NetworkUtils.checkConnection, and at any other hour it cancels the alarm that starts this
 * service.
 */
package com.velnevio.mydefaultpname.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

import java.util.Calendar;

/**
 *	Checks the server connection between 10:00 and 16:59. Outside
 *	those hours, cancels the alarm that starts this service.
 */
public class McLippertChecker extends BaseIntentService {

	public McLippertChecker() {
		super("McLippertChecker");
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final Calendar calendar = Calendar.getInstance();
		final int currTime = calendar.get(Calendar.HOUR_OF_DAY);
		// Both bounds are exclusive: hour 16 (16:59) still checks, while hours 9 and 17 cancel.
		if (currTime > 9 && currTime < 17) {
			NetworkUtils.checkConnection();
		} else {
			AlarmManager alarmManager = (AlarmManager) EventScribeApplication
				    .getAppContext().getSystemService(Context.ALARM_SERVICE);
			Intent serviceIntent = new Intent(getApplicationContext(),
					McLippertChecker.class);
			// An alarm is matched by an equal intent for this component and request code 0, so the
			// scheduling side must build its PendingIntent the same way.
			alarmManager.cancel(PendingIntent.getService(
					getApplicationContext(), 0, serviceIntent, PendingIntent.FLAG_IMMUTABLE));
		}
	}

	
}
