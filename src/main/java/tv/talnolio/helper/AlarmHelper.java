/*
 * Cancels broadcast alarms through the system AlarmManager, which is fetched once from the
 * supplied context.
 */
package tv.talnolio.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmHelper {
    public Context          context;
    public AlarmManager     alarmManager;

    public AlarmHelper ( Context context ) {
        this.context = context;
        alarmManager = ( AlarmManager ) context.getSystemService ( Context.ALARM_SERVICE );
    }

    //    ALARM HELPER
    public final void cancelAlarm ( Intent intent, int requestCode ) {
        // The intent and request code must match the ones used when the alarm was set, so that
        // this PendingIntent equals the scheduled one and any alarm matching it is cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast ( context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT );
        alarmManager.cancel ( pendingIntent );
    }
}
