package com.selvarex.analytics.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Utilities that require device information.
 *
 */
public class DeviceUtils {
	
	/**
	 * Returns the device name.
	 * 
	 * @return	the device name
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The case-sensitive prefix check avoids repeating the maker. Manufacturer "Acme" with
		// model "Acme 5" gives "Acme 5"; with model "Z5" it gives "Acme Z5".
		if (model.startsWith(manufacturer)) {
			return model;
		} else {
			return manufacturer + " " + model;
		}
	}
	
	/**
	 * Returns the api level of the device.
	 * 
	 * @return	the api level
	 */
	public static int getApiLevel() {
		int version = Build.VERSION.SDK_INT;
		return version;
	}	
	
	/**
	 * Get the app version.
	 * 
	 * @param context 	the context of the application to get the version name from
	 * @return	the version of the app
	 */
	public static String getAppVersion(Context context) {
		// Stays empty if the package cannot be found, so callers get an empty string rather than
		// null in that case.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * Get the android id of the device.
	 * 
	 * @param context	the context of the application
	 * @return	android id of the device or <code>empty string</code> if the api level is 8 or lower
	 */
	public static String getAndroidId(Context context) {
		// ANDROID_ID is read only above API level 8; level 8 or lower returns an empty string.
		return Build.VERSION.SDK_INT > 8 ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : ""; 
	}
	
	/**
	 * The 2 letter language code.
	 * 
	 * @return language code
	 */
	public static String getLanguage2() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * The timezone of the device.
	 * 
	 * @return	timezone
	 */
	public static String getTimeZoneName() {
		TimeZone tz = TimeZone.getDefault();
		// Zone ID plus its short standard-time name (false ignores daylight time), e.g.
		// "Europe/London GMT".
		return tz.getID() + " " + tz.getDisplayName(false, TimeZone.SHORT);
	}
	
	/**
	 * The carrier name that the device is connected to.
	 * 
	 * @param context	context of the application
	 * @return	carrier name
	 */
	public static String getCarrierName(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String carrierName = telephonyManager.getNetworkOperatorName();
		return carrierName;
	}
	
	/**
	 * The network type.
	 * 
	 * @param context	the context of the application
	 * @return	network type
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Empty when there is no active network, or when it is neither connected nor connecting.
		// Otherwise the type name, such as "WIFI" or "MOBILE".
		String networkType = ((networkInfo != null) && networkInfo.isConnectedOrConnecting()) ? networkInfo.getTypeName() : "";
		return networkType;
	}
}
