package tv.talnolio.utility;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import tv.talnolio.R;
import tv.talnolio.manager.SharedPreferencesManager;

public class GcmUtility {
	public static final String TAG = GcmUtility.class.getSimpleName();

	private static GcmUtility instance = null;
	private GoogleCloudMessaging gcm;

	/**
	 * The application context to be passed to GCM.
	 */
	private Context context;

	/**
	 * Manager to access and store data in the SharedPreferences.
	 */
	private SharedPreferencesManager preferences;

	private GcmUtility(Context context) {
		this.context = context;
		preferences = SharedPreferencesManager.getInstance(context);
	}

	/**
	 * This is a lazy singleton with no synchronization. The context from the first call is the one
	 * kept for the life of the process, and later arguments are ignored.
	 */
	public static GcmUtility getInstance(Context context) {
		if (instance == null) {
			instance = new GcmUtility(context);
		}

		return instance;
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 * 
	 * @return True if the Google Play Services APK is installed in the device.
	 */
	public static boolean checkPlayServices(Context activity) {
		/** The request code associated with Google Play Services. */
		final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
		// This returns false whenever Play Services is not ready, even when a dialog lets the user
		// fix it. The argument must really be an Activity, because both failure branches cast it.
		boolean success = true;
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(activity);

		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				// If the device does not have the Google Play Services APK or
				// if it's outdated, GooglePlayServicesUtil
				// returns the correct error code.
				// If the returned value is one of the recoverable errors, show
				// a dialog that allows the user to download or update the APK.
				SurpriseLog.info(TAG, "SERVICE UNAVAILABLE ENCOUNTERED.");
				GooglePlayServicesUtil.getErrorDialog(resultCode,
						(Activity) activity,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				// If the device does not have the Google Play Services APK
				// available and is not recoverable from an error,
				// exit the activity
				// Note: There's currently no error message displayed
				SurpriseLog.info(TAG, "This device is not supported.");
				((Activity) activity).finish();
			}

			success = false;
		}

		return success;
	}

	/**
	 * Registers the application with GCM. Stores the registration ID and the
	 * app version code.
	 * 
	 * @return The registration ID, or an empty string if registration failed.
	 */
	public final String register() {
		// This stays empty if register throws IOException, so an empty result means failure and
		// nothing is stored.
		String regId = "";

		try {
			// The GCM client is created on first use and reused afterwards.
			if (gcm == null) {
				gcm = GoogleCloudMessaging.getInstance(context);
			}

			String senderId = context.getResources().getString(
					R.string.gcm_sender_id);
			regId = gcm.register(senderId);

			// Save the registration ID and app version in preferences,
			SharedPreferencesManager.putString("Key Gcm Registration Id", regId);
			// The app version is recorded next to the ID it was issued with.
			SharedPreferencesManager.putInt("Key Gcm App Version", DeviceUtility.getAppVersion(context));
		} catch (IOException ex) {
			/**
			 * Just log for now.
			 */
			ex.printStackTrace();
		}

		return regId;
	}

	/**
	 * This blanks the stored ID rather than removing the key, so reads see the same empty string a
	 * failed register() returns.
	 */
	public static void clearRegistrationId() {
		SharedPreferencesManager.putString("Key Gcm Registration Id", "");
	}
}
