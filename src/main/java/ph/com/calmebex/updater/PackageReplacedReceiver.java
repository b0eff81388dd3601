/*
 * Turns package replaced and added broadcasts into a success notification, but only for packages
 * listed in the updater's shared preferences. It takes the package name from the intent data and
 * confirms the package is installed with PackageManager. It then sets the shared NotificationUtil
 * singleton's state (installed for a replace, new app installed for an add), stores the package
 * name, clears successNotified and calls showNotification. Any other package, or one
 * PackageManager cannot find, is only logged.
 */
package ph.com.calmebex.updater;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import ph.com.calmebex.updater.utilities.SharedPreferencesHelper;

/**
 * Need this to receive PACKAGE_REPLACED and PACKAGE_ADDED action. (Successful
 * installation after downloading update)
 */

public class PackageReplacedReceiver extends BroadcastReceiver {

	private SharedPreferencesHelper preferences;

	/**
	 * Overwritten on every broadcast and only read within that onReceive call.
	 */
	private String packageName;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onReceive(Context context, Intent intent) {

		this.preferences = SharedPreferencesHelper.getInstance(context);

		// strips the "package:" prefix
		packageName = intent.getDataString().substring(8);

		Log.d("PackageReplacedReceiver: ", "PackageName is: " + packageName);
		Log.e("PackageReplacedReceiver: ", "intent.getDataString(): " + intent.getDataString());
		Log.w("PackageReplacedReceiver: ", "context is: " + context);

		try {

			PackageManager packageManager = context.getPackageManager();
			// Throws NameNotFoundException if the package is not installed, which skips straight
			// to the catch so no notification is shown.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

			int version = packageInfo.versionCode;
			Log.d("PackageReplacedReceiver: ", intent.getAction() + " on Version " + version);

			// Fetches the NotificationUtil singleton
			NotificationUtil.getInstance(context);

			preferences.getPackageNames();

			// With the "package:" prefix stripped, data "package:com.example.app" must appear in
			// the stored list as "com.example.app".
			if (preferences.getPackageNames() != null && preferences.getPackageNames().contains(packageName)) {

				if ((Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))) {

					// Check if app has been updated
					if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {

						Log.d("PackageReplacedReceiver: ", "App has been successfully updated. Success notif issued");
						// Sets the state to installed
						NotificationUtil.getInstance(context).state = NotificationUtil.getInstance(context).stateInstalled;
					}
					// Check if new app is added
					else {

						Log.d("PackageReplacedReceiver: ", "NEW app has been successfully installed.");
						NotificationUtil.getInstance(context).state = NotificationUtil.getInstance(context).stateNewAppInstalled;

					}

					// Resets the success flag so the installed notification is
					// shown
					NotificationUtil.getInstance(context).packageName = packageName;
					NotificationUtil.getInstance(context).successNotified = false;

					// Must follow the assignments above, since showNotification reads packageName
					// for the title label, small icon and launch intent.
					NotificationUtil.getInstance(context).showNotification();
					Log.d("PackageReplacedReceiver: ", " Success notification issued");

				}

			}
		} catch (PackageManager.NameNotFoundException e) {

			Log.e("PackageReplacedReceiver: ", intent.getAction() + " cannot fetch version code.");

		}
	}

}
