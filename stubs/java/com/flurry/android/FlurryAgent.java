// Stand-in for Flurry's old analytics API (FlurryAgent, 5.x style), which no registry serves in
// the form the app calls (only 12.x is served); see README. There is no Flurry collector here:
// sessions and events are only written to the Android log (tag "FlurryAgent"), and only once
// setLogEnabled(true) has been called.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static boolean logEnabled;

    private FlurryAgent() {
    }

    public static void init(Context context, String apiKey) {
        log("init " + context.getPackageName() + " with key " + apiKey);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void onStartSession(Context context, String apiKey) {
        log("session started in " + context.getClass().getName() + " with key " + apiKey);
    }

    public static void onEndSession(Context context) {
        log("session ended in " + context.getClass().getName());
    }

    public static void logEvent(String eventId) {
        log("event " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        log("event " + eventId + " " + parameters);
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
