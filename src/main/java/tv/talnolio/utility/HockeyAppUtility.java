/*
 * Registers crash reporting under the key from resources, but only when the is_release boolean
 * resource is true.
 */
package tv.talnolio.utility;

import android.app.Activity;

import net.hockeyapp.android.CrashManager;

import tv.talnolio.R;

public class HockeyAppUtility {
    public static void registerCrashManager(Activity activity) {
        if(activity.getResources().getBoolean(R.bool.is_release)) {
            CrashManager.register(activity, activity.getResources().getString(R.string.crash_manager_key));
        }
    }
}
