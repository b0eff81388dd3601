/*
 * Builds a notification with the app's small icon, adding a title, text, expanded text and tap
 * action only when each is given.
 */
package tv.talnolio.utility;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import tv.talnolio.R;

public class NotificationUtility {
    public static Notification buildNotification(Context context, String bodyTitle,
            String bodyMessage, String expandedMessage, PendingIntent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);

        builder.setSmallIcon(R.drawable.ic_notification_light);

        // Empty or null strings are skipped, leaving that field unset rather than blank.
        if (!TextUtils.isEmpty(bodyTitle)) {
            builder.setContentTitle(bodyTitle);
        }

        if (!TextUtils.isEmpty(bodyMessage)) {
            builder.setContentText(bodyMessage);
        }

        /*
         * This is used when a user expands his notification to show more text.
         */
        if (!TextUtils.isEmpty(expandedMessage)) {
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(expandedMessage));
        }

        if (intent != null) {
            builder.setContentIntent(intent);
        }

        // DEFAULT_ALL turns on the default sound, vibration and lights, and auto-cancel removes
        // the notification once the user taps it.
        builder.setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true);

        return builder.build();
    }
}
