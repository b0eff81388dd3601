package tv.talnolio.utility;

import android.util.Log;

import com.android.volley.VolleyLog;

public class SurpriseLog {
	/**
	 * A boolean which indicates whether to log our messages to logcat or not.
	 * When set to false, logging is turned off for debug, info, error, etc.
	 * Logging is turned on otherwise.
	 */
	private static boolean enabled = false;

	/**
	 * This also switches Volley's debug logging, so both follow the same flag. The state change is
	 * logged through Log.d directly, so it appears even when logging is being disabled.
	 */
	public static void setEnabled(boolean e) {
		enabled = e;

		VolleyLog.DEBUG = enabled;

		if (enabled) {
			Log.d("Surprise", "Surprise Logging Enabled");
		} else {
			Log.d("Surprise", "Surprise Logging Disabled");
		}
	}

	/**
	 * Returns the tag name associated with Surprise.
	 * 
	 * @param name
	 *            The name to be used as the tag associated with Surprise.
	 * @return String representing the name of the logging tag to be used as a
	 *         prefix.
	 */
	private static String tag(String name) {
		// For example, the tag "GcmUtility" becomes "Surprise.GcmUtility".
		return "Surprise." + name;
	}

	/**
	 * Every method is a no-op until setEnabled(true). The untagged overloads log under plain
	 * "Surprise".
	 */
	public static void debug(String tag, String message) {
		if (enabled) {
			Log.d(tag(tag), message);
		}
	}

	public static void debug(String message) {
		if (enabled) {
			Log.d("Surprise", message);
		}
	}

	public static void error(String tag, String message) {
		if (enabled) {
			Log.e(tag(tag), message);
		}
	}

	public static void info(String tag, String message) {
		if (enabled) {
			Log.i(tag(tag), message);
		}
	}

	public static void info(String message) {
		if (enabled) {
			Log.i("Surprise", message);
		}
	}

	public static void warn(String tag, String message) {
		if (enabled) {
			Log.w(tag(tag), message);
		}
	}
}
