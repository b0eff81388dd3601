package com.selvarex.analytics.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvarex.analytics.services.SendAnalyticsIntentService;
import com.selvarex.analytics.utilities.AlarmUtils;

/**
 * Receives the alarm broadcast, starts the service that sends the
 * analytics data and schedules the next alarm.
 */
public class SendAnalyticsAlarmReceiver extends BroadcastReceiver {

	/**
	 * Each alarm triggers one send and then schedules the next alarm, so sending keeps recurring
	 * only while every broadcast reaches this method.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Start the service
		context.startService(new Intent(context, SendAnalyticsIntentService.class));
		
		// schedule the next alarm
		AlarmUtils.scheduleNextAlarm(context);
	}

}
