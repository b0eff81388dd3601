/*
 * Keeps one lazily created instance whose constructor opens a private preferences file and its
 * editor into static fields, which the static get and put methods use; getInstance must run once
 * before any of them, or those fields are still null.
 */
package com.selvarex.analytics.managers;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager
{
    private static SharedPreferencesManager instance = null;
    private static SharedPreferences preferences = null;
    private static SharedPreferences.Editor editor = null;

    private SharedPreferencesManager(Context context)
    {
        preferences = context.getSharedPreferences(".voyagerAnalyticsPref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance.
     */
    public static SharedPreferencesManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new SharedPreferencesManager(context);
        }
        return instance;
    }

    public static String getString(String key)
    {
        return preferences.getString(key, "");
    }

    /**
     * Commits straight away so the value is stored on return; returning the instance allows
     * chained puts.
     */
    public static SharedPreferencesManager putString(String key, String value)
    {
        editor.putString(key, value);
        editor.commit();
        return instance;
    }

    public static Long getLong(String key)
    {
        Long defaultValue = 0L;
        return preferences.getLong(key, defaultValue);
    }

    public static SharedPreferencesManager putLong(String key, Long value)
    {
        editor.putLong(key, value);
        editor.commit();
        return instance;
    }
}
