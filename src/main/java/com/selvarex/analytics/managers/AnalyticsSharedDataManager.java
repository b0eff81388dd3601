/*
 * Wraps the single SharedPreferencesManager instance, obtained once from the given context at
 * construction and exposed publicly.
 */
package com.selvarex.analytics.managers;

import android.content.Context;

public class AnalyticsSharedDataManager
{
    public AnalyticsSharedDataManager(Context context)
    {
        // Get instance of Shared Preferences Provider
        preferencesManager = SharedPreferencesManager.getInstance(context);
    }
    public SharedPreferencesManager preferencesManager;
}
