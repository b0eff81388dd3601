package ph.com.calmebex.updater;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;

/**
 * The generic update checking receiver, which also sets up the update checking
 * to run at regular intervals
 * 
 */
public class UpdateAlarmReceiver extends BroadcastReceiver {

	/**
	 * Sets a repeating alarm that broadcasts to this receiver at the
	 * configured interval
	 */
	protected static void scheduleAlarm(Context context) {

		// Fetches duration from library definitions
		int updaterInterval = context.getResources().getInteger(R.integer.updater_alarm_interval);

		// The resource value is used directly as milliseconds, so 3600000 gives an hourly check. A
		// value of 0 falls back to one day.
		long duration;

		// To check if the duration can be found
		if (updaterInterval != 0) {

			Log.d("UpdaterAlarmReceiver", "The value of updater_alarm_interval is: " + updaterInterval);
			duration = updaterInterval;

		} else {

			Log.d("UpdaterAlarmReceiver", "Value for updater_alarm_interval cannot be found.");
			duration = DateUtils.DAY_IN_MILLIS;
		}

		Intent updateAlarmIntent = new Intent(context, UpdateAlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, updateAlarmIntent, 0);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent); // Cancels any previously set
		// RTC does not wake the device. The first check fires one interval from now, not
		// immediately.
		alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + duration, duration, pendingIntent);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Starts the service immediately upon receiving a broadcast

		UpdaterService.start(context);
	}

}
