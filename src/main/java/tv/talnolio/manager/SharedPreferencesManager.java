/*
 * Wraps one private SharedPreferences file behind a lazily created singleton whose static getters
 * and setters share a single preferences object and editor. getInstance must run first, since only
 * the constructor assigns those static fields; before that, each accessor would dereference null.
 */
package tv.talnolio.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
    private static SharedPreferencesManager instance;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private SharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences(".surprisePref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static SharedPreferencesManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; contexts passed on later calls are ignored.
            instance = new SharedPreferencesManager(context);
        }
        return instance;
    }

    // -- String
    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static SharedPreferencesManager putString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored before returning; returning the
        // instance allows chained puts.
        editor.commit();
        return instance;
    }

    // -- Integer
    public static int getInt(String key) {
        // Keys that are missing read as 0.
        return preferences.getInt(key, 0);
    }

    public static SharedPreferencesManager putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        return instance;
    }

    // -- Boolean
    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static SharedPreferencesManager putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        return instance;
    }
}
