package com.selvarex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.selvarex.analytics.data.AnalyticsDBHelper;
import com.selvarex.analytics.managers.SharedPreferencesManager;
import com.selvarex.analytics.receivers.SendAnalyticsAlarmReceiver;
import com.selvarex.analytics.services.SendAnalyticsIntentService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.AnalyticsBackend;
import standin.StandInServer;
import tv.talnolio.activity.SurpriseAccountSettingsActivity;
import tv.talnolio.controller.Engine;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.model.DisplayableProfile;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Statics;
import tv.talnolio.utility.AnalyticsUtility;

/** Screens and events the app reports through AnalyticsUtility, stored and then sent by the alarm. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private Application app;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Without these resets, singletons built on the previous test's application, database and
        // preferences would carry into this test.
        Statics.clear(SurpriseApplication.class, "engine");
        Statics.clear(Engine.class, "instance");
        Statics.clear(AnalyticsDBHelper.class, "instance");
        Statics.clear(SharedPreferencesManager.class, "instance", "preferences", "editor");
        app = RuntimeEnvironment.getApplication();
        // The fixed ANDROID_ID is what a report carries as "za", asserted as "device-1".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // A plain started activity, used only as the screen argument to trackScreenView.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void screenShownStartsASessionAndLeavingItRecordsTheView() {
        DisplayableProfile profile = new DisplayableProfile();
        profile.userName = "juan";
        // The saved profile's userName is what users_table records for the session.
        AccountManager.savePrivateProfile(profile);

        // an app screen on the base activity: tracked as it shows, its view recorded as it leaves
        Robolectric.buildActivity(SurpriseAccountSettingsActivity.class).setup().pause();

        // Waits on the view row, which is written once the activity pauses.
        Await.until("the view row", () -> rows("views_table", "page").size() == 1);
        assertEquals("[juan]", rows("users_table", "username").toString());
        // The live analyzer's session id ties the sessions row and the view row to the same run.
        String session = SurpriseApplication.getEngine().analyzer.currentSession.utmb;
        assertEquals("[" + session + "]", rows("sessions_table", "utmb").toString());
        assertEquals("[SurpriseAccountSettingsActivity]", rows("views_table", "page").toString());
        assertEquals("[" + session + "]", rows("views_table", "utmb").toString());
    }

    @Test
    public void eventIsRecordedForTheRunningSessionOnly() {
        // before any screen there is no session row, so the event cannot be stored
        AnalyticsUtility.logEvent("Early");
        // Tracking a screen opens the session that later events attach to, so only "Share" gets a
        // row.
        AnalyticsUtility.trackScreenView(screen, "ana");
        AnalyticsUtility.logEventWithParam("Share", "network", "facebook");

        Await.until("the event row", () -> rows("events_table", "event").size() == 1);
        assertEquals("[Share]", rows("events_table", "event").toString());
        // The parameter is stored as a one-key JSON object.
        assertEquals("[{\"network\":\"facebook\"}]", rows("events_table", "payload").toString());
        assertEquals("[" + SurpriseApplication.getEngine().analyzer.currentSession.utmb + "]",
                rows("events_table", "utmb").toString());
    }

    @Test
    public void alarmSendsEachUsersReportAndSuccessDeletesWhatWasSent() throws Exception {
        // The first session belongs to a user with an empty name; the second, opened below,
        // belongs to "ana", so two users produce two reports.
        AnalyticsUtility.trackScreenView(screen, "");
        AnalyticsUtility.logEvent("Open");
        // the session task reads the shared session object when it runs, so let it run first
        Await.until("the first event", () -> rows("events_table", "event").size() == 1);
        AnalyticsUtility.trackScreenView(screen, "ana");
        AnalyticsUtility.logEvent("Login");
        Await.until("both events", () -> rows("events_table", "event").size() == 2);

        runTheAlarm();

        // One report per user; index 1 is ana's, sent after the empty-named user's.
        assertEquals(2, AnalyticsBackend.REPORTS.size());
        JsonObject report = AnalyticsBackend.REPORTS.get(1);
        assertEquals("ana", report.get("zl").getAsString());
        assertEquals("device-1", report.get("za").getAsString());
        // The path is report.s[0].e[0].e: the name of the first event in the first session.
        assertEquals("Login", report.getAsJsonArray("s").get(0).getAsJsonObject()
                .getAsJsonArray("e").get(0).getAsJsonObject().get("e").getAsString());
        // the signed-out user is gone with its session; the current user keeps its running session
        assertEquals("[ana]", rows("users_table", "username").toString());
        assertEquals("[" + SurpriseApplication.getEngine().analyzer.currentSession.utmb + "]",
                rows("sessions_table", "utmb").toString());
        // Every sent event row is deleted once the backend accepts.
        assertEquals(0, rows("events_table", "event").size());
        // the receiver set the next alarm
        assertEquals(1, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void replyWithoutSuccessKeepsTheRows() throws Exception {
        AnalyticsUtility.trackScreenView(screen, "ana");
        AnalyticsUtility.logEvent("Login");
        Await.until("the event", () -> rows("events_table", "event").size() == 1);
        // From here on the backend answers without success.
        AnalyticsBackend.refusing = true;

        runTheAlarm();

        // The refusing backend records no report.
        assertTrue(AnalyticsBackend.REPORTS.isEmpty());
        // The rows stay, so the next alarm can send them again.
        assertEquals("[Login]", rows("events_table", "event").toString());
        assertEquals("[ana]", rows("users_table", "username").toString());
    }

    /** Fires the alarm the Analyzer set and runs the service its receiver starts, as the system would. */
    private void runTheAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Takes the alarm the analytics code scheduled; the assertion checks that it targets the
        // receiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(SendAnalyticsAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        alarms.fireAlarm(alarm);
        // Running the main looper delivers the broadcast, and the receiver then starts the
        // service.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Robolectric only records started services, so the test takes the intent and runs the
        // service itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SendAnalyticsIntentService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so the send has finished when
        // this returns.
        Robolectric.buildIntentService(SendAnalyticsIntentService.class, started).create().handleIntent();
    }

    /**
     * Reads one column from every row of a table, in cursor order, as strings; an empty table
     * gives an empty list.
     */
    private List<String> rows(String table, String column) {
        List<String> values = new ArrayList<>();
        Cursor cursor = AnalyticsDBHelper.getInstance(app).query(table, null, null);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(column)));
        }
        // Closes the cursor each time so repeated polling does not leave cursors open.
        cursor.close();
        return values;
    }
}
