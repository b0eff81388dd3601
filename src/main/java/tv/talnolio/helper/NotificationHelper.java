/*
 * Creates, cancels and tracks app notifications, keeping the list of notification tags as a JSON
 * array string in shared preferences. getInstance hands out one process-wide helper built from the
 * first context it receives. removeNotification cancels a notification by tag and then rewrites
 * the stored array without that tag. loadNotificationIds reads the stored array and falls back to
 * an empty one.
 */
package tv.talnolio.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.utility.NotificationUtility;
import tv.talnolio.utility.SurpriseLog;

public class NotificationHelper {

    private static NotificationHelper instance;
    private SharedPreferencesManager preferences;

    //    context
    public Context                  context;

    //    notification
    public NotificationManager      notificationManager;

    //    deps
    public AlarmHelper              alarmHelper;

    private NotificationHelper ( Context context ) {

        this.context = context;
        this.preferences = SharedPreferencesManager.getInstance ( context );

        notificationManager = ( NotificationManager ) context.getSystemService ( Context.NOTIFICATION_SERVICE );

        alarmHelper = new AlarmHelper ( context );
    }

    /**
     * The first caller's context is kept for the rest of the process; context arguments on later
     * calls are ignored.
     */
    public static NotificationHelper getInstance ( Context context ) {
        if ( instance == null ) {
            instance = new NotificationHelper ( context );
        }

        return instance;
    }

    public final Notification createNotification ( String play, String title, String text, PendingIntent intent ) {
        Notification notification = NotificationUtility.buildNotification ( context, play, title, text, intent );
        return notification;
    }

    public final void removeNotification ( String id ) {
        // The id is used as the notification tag, with number 0, so it must match the tag and
        // number the notification was posted with.
        notificationManager.cancel ( id, 0 );

        SurpriseLog.info ( "NOTIFICATION ID REMOVE: " + id );

        JSONArray array = loadNotificationIds ();
        List<String> notificationIds = new ArrayList<String> ();

        try {
            for ( int i = 0; i < array.length (); i ++ ) {
                // Every entry equal to id is dropped, including duplicates, and each other entry
                // is kept in its string form.
                if ( !array.get ( i ).equals ( id ) ) {
                    SurpriseLog.info ( "NOTIFICATION ID REMOVE ADD:" + array.get ( i ).toString () );
                    notificationIds.add ( array.get ( i ).toString () );
                } else {
                    SurpriseLog.info ( "NOTIFICATION ID REMOVE NOT ADDING:" + array.get ( i ).toString () );
                }
            }
        } catch ( JSONException e ) {
            e.printStackTrace ();
        }

        // Writes the filtered list back: for example, stored ["a","b"] with id "a" leaves ["b"].
        // If reading an entry throws, the list collected up to that point is saved.
        SharedPreferencesManager.putString ( "Key pinoy henyo notif ids", new JSONArray ( notificationIds ).toString () );
    }

    public final String notificationIdFor ( PinoyHenyoPlayer player ) {
        // Joins the package name and the user id, e.g. package "a.b" and user id "7" give "a.b.7".
        return context.getPackageName () + "." + player.getUserId ();
    }

    public static JSONArray loadNotificationIds () {
        String savedIds = SharedPreferencesManager.getString ( "Key pinoy henyo notif ids", "[]" );

        SurpriseLog.info ( "NOTIFICATION MIDS: " + savedIds );

        JSONArray ids = null;
        try {
            ids = new JSONArray ( savedIds );
        } catch ( JSONException e ) {
            e.printStackTrace ();
        }

        // A missing key yields "[]" and unparseable saved text yields a fresh empty array, so
        // callers never receive null.
        return ids == null ? new JSONArray () : ids;
    }
}
