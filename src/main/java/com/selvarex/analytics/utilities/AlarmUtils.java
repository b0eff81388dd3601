package com.selvarex.analytics.utilities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selvarex.analytics.receivers.SendAnalyticsAlarmReceiver;

/**
 * Schedules the alarm that makes {@link SendAnalyticsAlarmReceiver} send the stored analytics.
 * The alarm is one-shot; the receiver schedules the next one after each send.
 *
 */
public class AlarmUtils {

	// Tag for logging
	private static final String logTag = AlarmUtils.class.getSimpleName();

	/**
	 * Base time between two sends. The code gives no value; one hour is used, and
	 * {@link MathUtils#randomJitterMillis()} spreads it by up to 10 minutes either way.
	 */
	private static final long SEND_INTERVAL_MILLIS = AlarmManager.INTERVAL_HOUR;

	/**
	 * Starts the alarm: the first send happens one interval (with jitter) from now.
	 *
	 * @param context	the context used to reach the AlarmManager
	 */
	public static void startAlarm(Context context) {
		scheduleNextAlarm(context);
	}

	/**
	 * Schedules the next send one interval (with jitter) from now, replacing any alarm still pending.
	 *
	 * @param context	the context used to reach the AlarmManager
	 */
	public static void scheduleNextAlarm(Context context) {
		Intent alarmIntent = new Intent(context, SendAnalyticsAlarmReceiver.class);
		// The same request code and intent give the same PendingIntent, so set() replaces the previous alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

		long triggerAtMillis = System.currentTimeMillis() + SEND_INTERVAL_MILLIS + MathUtils.randomJitterMillis();

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC, triggerAtMillis, pendingIntent);
		VoyagerAnalyticsLog.debug(logTag, "Next analytics alarm at " + triggerAtMillis);
	}

}
