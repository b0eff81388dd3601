package ph.com.calmebex.updater;

import android.content.Context;
import android.content.SharedPreferences;

import ph.com.calmebex.updater.utilities.SharedPreferencesHelper;
import ph.com.calmebex.updater.volley.VolleyHelper;
import tv.talnolio.testing.Statics;

/** What the updater tests share: a fresh start of the updater's singletons, and its stored answer. */
public final class UpdaterTestSupport {
    private UpdaterTestSupport() {
    }

    public static void clearSingletons() {
        Statics.clear(UpdaterService.class, "instance", "context", "isBusy", "preferencesHelper",
                "mainUpdate", "relatedUpdates", "client");
        Statics.clear(SharedPreferencesHelper.class, "instance");
        Statics.clear(NotificationUtil.class, "instance");
        Statics.clear(VolleyHelper.class, "instance");
        Statics.clear(DownloadWorkerThreadQueue.class, "instance");
        Statics.clear(UpdaterListActivity.class, "activeInstance", "downloading", "installing");
    }

    /** Whether the service's update request is still in flight. */
    static boolean checking() {
        try {
            java.lang.reflect.Field busy = UpdaterService.class.getDeclaredField("isBusy");
            busy.setAccessible(true);
            return busy.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The updater's preferences, where UpdaterService stores the server's answer. */
    static SharedPreferences stored(Context context) {
        return context.getSharedPreferences(context.getString(R.string.updater_string_app_name), Context.MODE_PRIVATE);
    }
}
