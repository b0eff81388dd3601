package ph.com.calmebex.updater.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ph.com.calmebex.updater.R;
import ph.com.calmebex.updater.UpdaterService;
import ph.com.calmebex.updater.model.UpdateObject;

/**
 * Singleton over the private preferences file named by the updater_string_app_name resource.
 */
public class SharedPreferencesHelper {

    /**
     * Self-reference
     */
    private static SharedPreferencesHelper instance;

    /**
     * A reference to the {@link SharedPreferences} of the application
     */
    public SharedPreferences preferences;

    /**
     * Private constructor; use {@link #getInstance(Context)}
     */
    private SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences(
                context.getString(R.string.updater_string_app_name), Context.MODE_PRIVATE);
    }

    /**
     * Creates a singleton instance of this helper
     * @return A reference to the helper instance
     */
    public static SharedPreferencesHelper getInstance(Context context) {
        // Lazy creation without synchronization; only the first call's context is used, and later
        // calls ignore theirs.
        if (instance == null) instance = new SharedPreferencesHelper(context);
        return instance;
    }

    /**
     * Convenience method that loads the main update details into a java object
     * from shared preferences, and retrieves the package names of all updates.
     * @return List of package names from all updates
     */
    public final List<String> getPackageNames() {
        // Main update first, then related ones. loadMainUpdate never returns null, so the list has
        // one more entry than the related updates, even when the preferences are empty.
        List<String> packageNames = new ArrayList<String>();
        List<UpdateObject> keys = loadRelatedUpdates();
        keys.add(0, loadMainUpdate());
        for (UpdateObject key : keys) {
            packageNames.add(key.packageName);
        }
        return packageNames;
    }

    /**
     * Convenience method that parses the main update json from
     * the shared preferences, and converts this into an object
     * @return The update object. An empty object, if there is no
     *         data in the shared preferences.
     */
    public final UpdateObject loadMainUpdate() {
        // isEmpty covers both a missing key and an empty string. Malformed JSON falls back to an
        // empty object, so callers never get null.
        String mainUpdateJson = preferences.getString("main_update", null);
        UpdateObject mainUpdate;
        if (TextUtils.isEmpty(mainUpdateJson)) {
            mainUpdate = new UpdateObject();
        } else {
            try {
                mainUpdate = UpdaterService.parseMainUpdate(new JSONObject(mainUpdateJson));
            } catch (JSONException e) {
                e.printStackTrace();
                mainUpdate = new UpdateObject();
            }
        }
        return mainUpdate;
    }

    /**
     * Convenience method that parses the related updates json array from
     * the shared preferences, and converts this into a list of objects
     * @return The list of related updates. An empty list, if there is no
     *         data in the shared preferences.
     */
    public final ArrayList<UpdateObject> loadRelatedUpdates() {
        // Same fallbacks as loadMainUpdate: a missing, empty or malformed value yields an empty
        // list.
        String relatedUpdatesJson = preferences.getString("related_updates", null);
        ArrayList<UpdateObject> relatedUpdates;
        if (TextUtils.isEmpty(relatedUpdatesJson)) {
            relatedUpdates = new ArrayList<UpdateObject>();
        } else {
            try {
                relatedUpdates = UpdaterService.parseRelatedUpdates(new JSONArray(relatedUpdatesJson));
            } catch (JSONException e) {
                e.printStackTrace();
                relatedUpdates = new ArrayList<UpdateObject>();
            }
        }
        return relatedUpdates;
    }

}
