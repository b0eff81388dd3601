/*
 * Records screen views and events into the shared analyzer held by the application engine.
 * trackScreenView decides whether a new session starts, saves the session and view access times to
 * preferences, and queues a view whose duration is zero. endSession later takes the oldest queued
 * view, stamps its duration and the last activity time, and sends it. The idle check in
 * trackScreenView reads the lastActivityTime that endSession writes, so the two are called as a
 * pair for each screen. The logEvent variants only build a payload map and pass it to the
 * analyzer.
 */
package tv.talnolio.utility;

import android.app.Activity;
import android.text.TextUtils;

import com.selvarex.analytics.main.Analyzer;
import com.selvarex.analytics.managers.SharedPreferencesManager;
import com.selvarex.analytics.models.AnalyticsView;
import com.selvarex.analytics.utilities.DateUtils;
import com.selvarex.analytics.utilities.StringUtils;

import java.util.HashMap;
import java.util.Map;

import tv.talnolio.controller.SurpriseApplication;

public class AnalyticsUtility {
    public static void trackScreenView(Activity activity, String username) {
        Analyzer analyzer = SurpriseApplication.getEngine().analyzer;
        long currentTimeMillis = DateUtils.getCurrentTimeMillis();
        // Idle time is counted from the last endSession call. For example, ending at 10,000 and
        // tracking at 45,000 gives 35,000 ms, which is past the threshold.
        long idleMillis = currentTimeMillis - analyzer.lastActivityTime;
        // Null and empty names both become the empty string, so the equality checks below treat
        // them as the same anonymous user.
        if (TextUtils.isEmpty(username)) {
            username = "";
        }
        // A new session starts when the user changes or after 30 seconds without an open view
        if (!analyzer.username.equals(username) || (analyzer.viewQueue.isEmpty() && idleMillis > 30000L)) {
            SharedPreferencesManager.putString("Key Voyager Analytics Current Username", username);
            SharedPreferencesManager.putLong("Key Voyager Analytics Current Session Access Time", currentTimeMillis);
            // This is checked again because the outer branch is also entered by the idle rule with
            // an unchanged user. Only a real user switch replaces the stored name and clears the
            // event map.
            if (!analyzer.username.equals(username)) {
                analyzer.username = username;
                analyzer.eventMap.clear();
            }
            analyzer.currentSession.accessTime = currentTimeMillis;
            analyzer.currentSession.username = username;
            analyzer.currentSession.utmb = StringUtils.generateSessionId();
            analyzer.new startSessionAsync(analyzer.username, analyzer.currentSession).execute(new Void[0]);
        }
        SharedPreferencesManager.putLong("Key Voyager Analytics Current View Access Time", currentTimeMillis);
        AnalyticsView analyticsView = new AnalyticsView(currentTimeMillis, username, analyzer.currentSession.utmb, DateUtils.formatTimestamp(currentTimeMillis), activity.getClass().getSimpleName(), 0);
        // The fields are copied into the existing currentView object instead of replacing it. The
        // new instance is the one queued for endSession.
        AnalyticsView analyticsView2 = analyzer.currentView;
        analyticsView2.accessTime = analyticsView.accessTime;
        analyticsView2.username = analyticsView.username;
        analyticsView2.utmb = analyticsView.utmb;
        analyticsView2.accessTimeString = analyticsView.accessTimeString;
        analyticsView2.page = analyticsView.page;
        analyticsView2.duration = analyticsView.duration;
        analyzer.viewQueue.offer(analyticsView);
    }

    public static void endSession() {
        Analyzer analyzer = SurpriseApplication.getEngine().analyzer;
        analyzer.lastActivityTime = DateUtils.getCurrentTimeMillis();
        // poll takes the oldest queued view and returns null on an empty queue, in which case only
        // the activity time changes. For example, a view queued at 1,000 and ended at 6,000 gets a
        // duration of 5,000 ms.
        AnalyticsView analyticsView = analyzer.viewQueue.poll();
        if (analyticsView != null) {
            analyticsView.duration = analyzer.lastActivityTime - analyticsView.accessTime;
            analyzer.new endSessionAsync(analyticsView).execute(new Void[0]);
            return;
        } else {
            return;
        }
    }

    public static void logEvent(String eventName) {
        // Sends the event with an empty payload.
        logEvent(eventName, new HashMap<String, String>());
    }

    public static void logEvent(String eventName, Map<String, String> payload) {
        SurpriseApplication.getEngine().analyzer.logEvent(eventName, payload);
    }

    /**
     * Sends the event with the given payload map, like logEvent.
     */
    public static void logEventWithPayload(String eventName, Map<String, String> payload) {
        logEvent(eventName, payload);
    }

    /**
     * Wraps one key and value in a new single-entry map before sending.
     */
    public static void logEventWithParam(String eventName, String key, String value) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(key, value);
        logEvent(eventName, hashMap);
    }
}
