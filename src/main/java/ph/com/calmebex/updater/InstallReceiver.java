package ph.com.calmebex.updater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the install finished broadcast
 */

public class InstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.i("InstallFinishReceiver", intent.getAction() + "");
		// Unlike PackageReplacedReceiver, no prefix is stripped here, so onPackageChanged receives
		// the full data string.
		String packageName = intent.getDataString();

		Log.d("InstallFinishReceiver", "Received install package broadcast");

		// only handled when the receiving context is the updater list
		if (context instanceof UpdaterListActivity) {
			// get the current list activity, which is only set while it is
			// alive
			UpdaterListActivity current = UpdaterListActivity.getInstance();

			// Null once the list activity is gone, so late broadcasts are dropped.
			if (current != null) {

				Log.d("InstallFinishReceiver", "current activity is not null. Remove " + packageName);
				// tell the activity to remove the app from the list
				current.onPackageChanged(packageName);
			}

		}

	}

}
