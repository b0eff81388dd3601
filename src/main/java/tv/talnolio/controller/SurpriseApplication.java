/*
 * Sets up process-wide services when the application starts: crash reporting, logging, the
 * Facebook SDK, fonts and shared preferences, in that order. The Engine is built lazily through
 * getEngine, which depends on the application context stored at the start of onCreate. On a first
 * run with the logged-in flag set, a repeating alarm is scheduled that broadcasts to
 * GcmReRegisterReceiver every twelve hours, and the first-run flag is then cleared.
 */
package tv.talnolio.controller;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.facebook.FacebookSdk;

import org.acra.annotation.ReportsCrashes;

import tv.talnolio.R;
import tv.talnolio.font.Fonts;
import tv.talnolio.helper.AlarmHelper;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.receiver.GcmReRegisterReceiver;
import tv.talnolio.utility.ACRAUtility;
import tv.talnolio.utility.SurpriseLog;

@ReportsCrashes(formUri = "http://acra.example/surprise/android/")
public class SurpriseApplication extends Application {

	private static final String TAG = SurpriseApplication.class.getSimpleName();

	private static Engine engine;

	/**
	 * Null until onCreate assigns it, so getEngine must not run earlier or Engine would be built
	 * with a null context.
	 */
	private static Context appContext;

	public static Engine getEngine() {
		if (engine == null) {
			engine = Engine.getInstance(appContext);
		}

		return engine;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Stored first so the getEngine call below builds Engine with a non-null context.
		appContext = getApplicationContext();

		// Startup services
		ACRAUtility.initAcra(this);
		SurpriseLog.setEnabled(getResources().getBoolean(R.bool.FLAG_DEBUG));
		SurpriseLog.debug(getString(R.string.debug_app_start));

		// Initialize facebook
		FacebookSdk.sdkInitialize(this);

		// Assign fonts to their respective typeface objects
		Fonts.loadFonts(this);

		// Initialize shared preferences
		SharedPreferencesManager.getInstance(appContext);

		// The first-run flag defaults to true and is cleared only inside the logged-in branch, so
		// a logged-out start keeps this check live on every later launch.
		if (SharedPreferencesManager.getBoolean("Key Is First Run", true)) {
			AccountManager accountManager = getEngine().accountManager;
			if (SharedPreferencesManager.getBoolean("Key Safezone Is Logged In", false)) {
				SurpriseLog.info("Initializing Reregister Service");
				AlarmHelper alarmHelper = new AlarmHelper(this);
				Intent intent = new Intent(alarmHelper.context, GcmReRegisterReceiver.class);
				long currentTimeMillis = System.currentTimeMillis();
				// Cancelling request code 2 first removes any earlier alarm for this intent; the
				// trigger time of now makes the first broadcast fire at once.
				alarmHelper.cancelAlarm(intent, 2);
				// Re-register the device every twelve hours
				PendingIntent broadcast = PendingIntent.getBroadcast(alarmHelper.context, 2, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				alarmHelper.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, currentTimeMillis,
						AlarmManager.INTERVAL_HALF_DAY, broadcast);

				// Cleared only after scheduling, so later launches skip this block.
				SharedPreferencesManager.putBoolean("Key Is First Run", Boolean.valueOf(false));
			}
		}

	}
}
