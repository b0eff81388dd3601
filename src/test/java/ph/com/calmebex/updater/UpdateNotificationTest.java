/*
 * Tests the updater's status-bar notifications. alarmChecksAgainAndNotifiesAvailableUpdates starts
 * the service through UpdaterService.start and fires the repeating alarm it scheduled. It then
 * hands the resulting start to a new service instance, whose check posts the notification. The
 * other tests open the list after a stored check with openListWithRoom and read the notification
 * under R.integer.updater_notification_id. A download continued after the list pauses ends in a
 * finished notification. PackageReplacedReceiver and the list's installReceiver turn package
 * broadcasts into tickers and list changes. install registers packages with the shadow
 * PackageManager before each broadcast.
 */
package ph.com.calmebex.updater;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.StandInServer;
import tv.talnolio.testing.Await;

/** The periodic check, the status-bar notifications and what a package change does. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNotificationTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        UpdaterTestSupport.clearSingletons();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void alarmChecksAgainAndNotifiesAvailableUpdates() {
        UpdaterService.start(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(3600000, alarm.interval);
        // Drops the start made by UpdaterService.start itself, so the next started service is the
        // one the alarm causes.
        shadowOf(app).clearStartedServices();

        alarms.fireAlarm(alarm);
        // Idles the main looper so anything the fired alarm posted there runs before the started
        // service is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdaterService.class.getName(), start.getComponent().getClassName());
        // A fresh instance, built with the alarm's intent, runs the check; setUp's clearSingletons
        // keeps it from reusing earlier static state.
        Robolectric.buildService(UpdaterService.class, start).create().startCommand(0, 1);
        Await.until("the notification", () -> notifications.getActiveNotifications().length > 0);

        // Reads notification id 1 directly, while the helpers read the id from
        // R.integer.updater_notification_id.
        assertEquals("Updates Available", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle());
    }

    @Test
    public void downloadBehindTheScreenIsShownInTheStatusBar() {
        ActivityController<UpdaterListActivity> list = openListWithRoom();

        list.get().findViewById(R.id.updater_update_center_linearlayout_main_app_item)
                .findViewById(R.id.updater_update_item_button_action).performClick();
        // Pausing takes the list off screen during the download, so completion has to reach the
        // status bar.
        list.pause();
        // title() yields null until something is posted under that id, so the poll just retries.
        Await.until("the finished download", () -> "Download finished".equals(title()));

        assertEquals("Tap to install update.", shadowOf(notification()).getContentText());
    }

    @Test
    public void packageChangesAreNotifiedAndLeaveTheList() {
        ActivityController<UpdaterListActivity> list = openListWithRoom();
        ListView related = (ListView) list.get().findViewById(R.id.updater_update_center_listview_related_apps);

        // Robolectric registers a manifest receiver with its actions only and hands a runtime
        // receiver the base context, so these "package:" broadcasts are delivered as a device would
        install("tv.talnolio", 2);
        // Version 2 is registered first, matching the version the stored answer offers, so the
        // replace broadcast finds it installed.
        new PackageReplacedReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:tv.talnolio")));
        assertEquals("Update successfully installed", String.valueOf(notification().tickerText));

        install("ph.example.quiznight", 3);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:ph.example.quiznight"));
        // The same added broadcast goes to the application-level receiver for the ticker and to
        // the list's own receiver for the row.
        new PackageReplacedReceiver().onReceive(app, added);
        // Called directly with the activity as context; after it the related count drops from two
        // to one, leaving Radio.
        list.get().installReceiver.onReceive(list.get(), added);
        assertEquals("Successfully installed new app", String.valueOf(notification().tickerText));
        assertEquals(1, related.getAdapter().getCount());
        assertEquals("Radio", ((ph.com.calmebex.updater.model.UpdateObject) related.getAdapter().getItem(0)).name);
    }

    /** The list screen after a check, on a device with mounted external storage that has room. */
    private ActivityController<UpdaterListActivity> openListWithRoom() {
        UpdaterService.checkForUpdates(app);
        Await.until("the stored answer", () -> !UpdaterTestSupport.checking());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        return Robolectric.buildActivity(UpdaterListActivity.class).setup();
    }

    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Notification notification() {
        // Returns null when no notification is posted under the resource's id.
        return shadowOf(notifications).getNotification(app.getResources().getInteger(R.integer.updater_notification_id));
    }

    private String title() {
        Notification notification = notification();
        return notification == null ? null : String.valueOf(shadowOf(notification).getContentTitle());
    }
}
