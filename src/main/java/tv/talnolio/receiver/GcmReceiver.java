package tv.talnolio.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import tv.talnolio.service.GcmIntentService;
import tv.talnolio.utility.SurpriseLog;

/**
 * Takes the push service's com.google.android.c2dm.intent.RECEIVE broadcast (declared in the
 * manifest) and hands it to GcmIntentService, keeping the device awake until the service calls
 * completeWakefulIntent.
 */
public class GcmReceiver extends WakefulBroadcastReceiver {

    private static final String LOG_TAG = GcmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        SurpriseLog.info(LOG_TAG, "Received push message");

        startWakefulService(context, intent.setClass(context, GcmIntentService.class));
    }
}
