/*
 * Wraps the platform's connectivity check.
 */
package com.selvarex.ssohelper.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtility {
	
	/**
	 * True when the device has a connected network; needs ACCESS_NETWORK_STATE.
	 */
	public static boolean isConnectedToInternet(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		
		// A null NetworkInfo means no network is active, which gives false, as does a network that
		// is still connecting.
		return networkInfo != null && networkInfo.isConnected();
	}
}
