/*
 * Wraps android.util.Log so the library's messages share the "SsoHelper" tag and can be switched
 * off together. enableLogging sets a static flag. While it is true, every d/e/i/w call does
 * nothing. Tagged overloads prefix the caller's tag, e.g. "Net" becomes "SsoHelper.Net", while the
 * three-argument e overload passes its tag through unchanged.
 */
package com.selvarex.ssohelper.utility;

import android.util.Log;

public class SsoHelperLog {
	
	private static final String	SSOHELPER_TAG	= "SsoHelper";

	/**
	 * Defaults to false, so logging stays on until enableLogging(true) is called.
	 */
	private static boolean		sIsProd;
	
	public static void enableLogging(boolean isProd) {
		sIsProd = isProd;
		
		if (sIsProd) {
			// This status line is logged whatever the flag's value.
			Log.d(SSOHELPER_TAG, "SsoHelper Logging Disabled");
		} else {
			Log.d(SSOHELPER_TAG, "SsoHelper Logging Enabled");
		}
	}
	
	private static String prepareLogTag(String tag) {
		StringBuilder builder = new StringBuilder();
		
		builder.append(SSOHELPER_TAG);
		builder.append('.');
		builder.append(tag);
		
		return builder.toString();
	}

	public static void d(String tag, String msg) {
		if (!sIsProd) {
			String logTag = prepareLogTag(tag);
			
			Log.d(logTag, msg);
		}
	}
	
	public static void d(String msg) {
		if (!sIsProd) {
			Log.d(SSOHELPER_TAG, msg);
		}
	}
	
	public static void e(String tag, String msg) {
		if (!sIsProd) {
			String logTag = prepareLogTag(tag);
			
			Log.e(logTag, msg);
		}
	}
	
	/**
	 * Logs the exception's stack trace along with msg, using tag as given.
	 */
	public static void e(String tag, String msg, Exception e) {
		if (!sIsProd) {
			Log.e(tag, msg, e);
		}
	}
	
	public static void e(String msg) {
		if (!sIsProd) {
			Log.e(SSOHELPER_TAG, msg);
		}
	}
	
	public static void i(String tag, String msg) {
		if (!sIsProd) {
			String logTag = prepareLogTag(tag);
			
			Log.i(logTag, msg);
		}
	}
	
	public static void i(String msg) {
		if (!sIsProd) {
			Log.i(SSOHELPER_TAG, msg);
		}
	}
	
	public static void w(String tag, String msg) {
		if (!sIsProd) {
			String logTag = prepareLogTag(tag);
			
			Log.w(logTag, msg);
		}
	}
	
	public static void w(String msg) {
		if (!sIsProd) {
			Log.w(SSOHELPER_TAG, msg);
		}
	}
}
