package com.selvarex.analytics.utilities;

import android.util.Log;

/**
 * VoyagerAnalyticsLog minimal wrapping class around <code>android.util.Log</code> to automatically filter log messages.
 *
 */
public class VoyagerAnalyticsLog {

	/** Whether logging is enabled. */
	private static boolean enabled = false;
	
	/** 
	 * This must be called to enable logging by VoyagerAnalyticsLog.
	 * 
	 * @param enabled Please enable logging (true) or to disable logging (false).
	 */
	public static void setLoggingEnabled(boolean enabled) {
		// The flag is static, so one call changes logging for every caller in the process. The
		// confirmation below is written whatever the flag says.
		VoyagerAnalyticsLog.enabled  = enabled;

		if(VoyagerAnalyticsLog.enabled) {
			Log.d("VoyagerAnalytics", "VoyagerAnalytics Logging Enabled");
		} else {
			Log.d("VoyagerAnalytics", "VoyagerAnalytics Logging Disabled");
		}
	}

	/**
	 * Prefix all tags with VoyagerAnalytics for better debugging.
	 * @param tag	the tag to be prefixed
	 * @return	the modified tag
	 */
	private static String prefixTag(String tag) {
		return "VoyagerAnalytics." + tag;
	}

	/**
	 * Wrapper for processing Log.d().
	 * @param tag
	 * @param message
	 */
	public static void debug(String tag, String message) {
		// Dropped while logging is disabled, which is the default. Tags reach logcat as
		// "VoyagerAnalytics." followed by the given tag.
		if(VoyagerAnalyticsLog.enabled) {
			Log.d(prefixTag(tag), message);
		}
	}

	/**
	 * Wrapper for processing Log.w().
	 * @param tag
	 * @param message
	 */
	public static void warn(String tag, String message) {
		if(VoyagerAnalyticsLog.enabled) {
			Log.w(prefixTag(tag), message);
		}
	}
}
