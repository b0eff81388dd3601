package com.selvarex.analytics.utilities;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date utility functions.
 *
 */
public class DateUtils {
	
	/**
	 * One instance is shared by every call; formatTimestamp sets its time zone before each use.
	 */
	private static SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
	
	/**
	 * Get the UTC time in the format yyyy-MM-dd'T'HH:mm:ss'Z' given the current client's system time as the millis argument.
	 * 
	 * @param millis the client's system time you wish to convert to UTC
	 * @return UTC time in the format yyyy-MM-dd'T'HH:mm:ss'Z'
	 */
	public static String formatTimestamp(long millis) {
		final Calendar calendar = Calendar.getInstance();
		final int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
		final int dstOffset = calendar.get(Calendar.DST_OFFSET);
		// This uses the offsets in effect now, not at millis. In a zone at UTC+8 with no daylight
		// saving, 28800000 ms is subtracted, so formatting in local time prints the UTC wall-clock
		// time.
		final long finalTimeStampMillis = millis - (zoneOffset + dstOffset);
		synchronized (utcDateFormat) {
	    	utcDateFormat.setTimeZone(TimeZone.getDefault());
	        return utcDateFormat.format(finalTimeStampMillis);
		}
    }

	/**
	 * Gets the current system time in milliseconds.
	 * @return the current system time in milliseconds
	 */	
	public static long getCurrentTimeMillis() {
		Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();            
        long currentTimeMillis = date.getTime();
        return currentTimeMillis;
	}
	
	/**
	 * Format the <code>millis</code> into the requested format.
	 * 
	 * @param millis the date in millis to be converted
	 * @param format any valid <code>java.text.SimpleDateFormat</code>
	 * @return formatted date in the given <code>format</code>
	 */
	public static String formatDate(long millis, String format) {
        // A null or empty format gives an empty string instead of reaching SimpleDateFormat.
        if(TextUtils.isEmpty(format)) {
			return "";
		} else {
	        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
	        return simpleDateFormat.format(new Date(millis));
		}
	}
	
}
