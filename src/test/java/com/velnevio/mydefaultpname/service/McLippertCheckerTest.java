/*
 * Runs McLippertChecker at two local hours by shifting the JVM's default time zone. At noon, with
 * no server running, the checker must post a NoInternetEvent. At 20:00 it must clear an alarm that
 * the test scheduled for it. The original zone and the EventBus registration are restored in a
 * finally block.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.events.NoInternetEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The connection check of the day hours, and the end of its alarm after them.
 */
@RunWith(RobolectricTestRunner.class)
public class McLippertCheckerTest {

	/**
	 * Only onEvent sets this, so it stays false unless a NoInternetEvent arrives.
	 */
	private boolean unreachable;

	@Subscribe
	public void onEvent(NoInternetEvent event) {
		unreachable = true;
	}

	@Test
	public void checksTheServerByDayAndCancelsItsAlarmAfterwards() {
		Application app = RuntimeEnvironment.getApplication();
		TimeZone zone = TimeZone.getDefault();
		EventBus.getDefault().register(this);
		try {
			atLocalHour(12);
			run(app);
			assertTrue("no server answers", unreachable);

			AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
			// Schedules the checker one hour ahead, so the 20:00 run has an alarm to cancel.
			alarms.set(AlarmManager.RTC, System.currentTimeMillis() + 3600000, PendingIntent.getService(app, 0,
					new Intent(app, McLippertChecker.class), PendingIntent.FLAG_IMMUTABLE));
			atLocalHour(20);
			run(app);
			assertNull(shadowOf(alarms).getNextScheduledAlarm());
		} finally {
			EventBus.getDefault().unregister(this);
			TimeZone.setDefault(zone);
		}
	}

	private static void atLocalHour(int hour) {
		// Example: at 05:00 UTC, asking for hour 20 gives an offset of 15, and the next line turns
		// that into -9.
		int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Wraps the offset into -11..13. Any value above 13 loses 24 and any value below -11 gains
		// 24, which keeps the result a valid GMT offset.
		offset = offset > 13 ? offset - 24 : offset < -11 ? offset + 24 : offset;
		// "%+d" always prints a sign, giving a zone ID such as GMT-9 or GMT+3.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
	}

	private static void run(Application app) {
		Intent intent = new Intent(app, McLippertChecker.class);
		Robolectric.buildIntentService(McLippertChecker.class, intent).create().get().onHandleIntent(intent);
	}
}
