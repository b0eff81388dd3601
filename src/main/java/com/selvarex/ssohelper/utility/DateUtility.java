package com.selvarex.ssohelper.utility;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtility {
	
	public static final String	DEFAULT_DATE_FORMAT		= "MMM dd, yyyy HH:mm:ss";

	public static final String	TIMESTAMP_DATE_FORMAT	= "yyyyMMddHHmmss";
	
	public static long getCurrentTimeMillis() {
		return Calendar.getInstance().getTimeInMillis();
	}
	
	/**
	 * Convert date to long
	 * 
	 * @param strDate
	 * @param dateFormat
	 * @return epoch date, or -1 if parsing fails
	 */
	public static long convertDateToLong(String strDate, String dateFormat) {
		long longDate = -1;
		
		try {
			// A new formatter on each call, since SimpleDateFormat instances are not thread-safe;
			// it uses the default locale and time zone.
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

			Date date = sdf.parse(strDate);
			
			longDate = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return longDate;
	}
	
	/**
	 * Convert long to Date string
	 * 
	 * @param longDate
	 *            epoch date
	 * @param dateFormat
	 * @return formatted date, or an empty string if no format is given
	 */
	public static String convertLongtoDateString(long longDate, String dateFormat) {
		String strDate = "";
		
		// A null or empty format returns "" without formatting anything.
		if (!TextUtils.isEmpty(dateFormat)) {
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
			
			Date date = new Date(longDate);
			
			strDate = sdf.format(date);
		}
		
		
		return strDate;
	}
	
	/**
	 * Concatenates calendar fields with no separators or zero padding, so the length of the result
	 * varies with the values.
	 */
	public static String getHeaderDate() {
		Calendar now = Calendar.getInstance();
		
		StringBuilder builder = new StringBuilder();
		
		builder.append(now.get(Calendar.YEAR));
		builder.append(now.get(Calendar.MONTH));
		builder.append(now.get(Calendar.DAY_OF_MONTH));
		builder.append(now.get(Calendar.HOUR_OF_DAY));
		builder.append(now.get(Calendar.MINUTE));
		builder.append(now.get(Calendar.SECOND));
		
		return builder.toString();
	}
	
}
