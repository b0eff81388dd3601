/*
 * Handles push messages from Google Cloud Messaging, running each one on the IntentService worker
 * thread. The JSON in the "message" extra is read by Gson into a GcmMessage, and GcmParserUtility
 * turns it into a typed payload that decides the action. A broadcast posts a notification that
 * opens SurpriseBaseActivity. An invite posts a notification that opens
 * PinoyHenyoInvitationActivity, records its id in shared preferences and schedules its removal. A
 * cancellation removes that notification. Cancellations and unlisted types are then re-sent as a
 * local broadcast to in-app listeners.
 */
package tv.talnolio.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;

import org.json.JSONArray;

import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoInvitationActivity;
import tv.talnolio.activity.SurpriseBaseActivity;
import tv.talnolio.constant.SurpriseBasePage;
import tv.talnolio.helper.AlarmHelper;
import tv.talnolio.helper.NotificationHelper;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.model.BroadcastMessage;
import tv.talnolio.model.GcmMessage;
import tv.talnolio.model.PinoyHenyoPlayer;
import tv.talnolio.receiver.GcmNotificationReceiver;
import tv.talnolio.receiver.GcmReceiver;
import tv.talnolio.utility.GcmParserUtility;
import tv.talnolio.utility.SurpriseLog;

public class GcmIntentService extends IntentService {

    private static final String TAG = GcmIntentService.class.getSimpleName();

    /**
     * The name is passed to IntentService, which uses it for its worker thread.
     */
    public GcmIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The finally block runs GcmReceiver's completion step for every intent, including when
        // parsing or notifying throws.
        try {
            handleGcmIntent(intent);
        } finally {
            GcmReceiver.completeWakefulIntent(intent);
        }
    }

    private void handleGcmIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        //examples: gcm, deleted_messages, send_error, etc
        String messageType = gcm.getMessageType(intent);
        String message;
        // A non-empty bundle must be a regular data message, so other GCM message types stop here.
        // An empty bundle gives an empty message, which skips all handling below.
        if (!extras.isEmpty()) {
            if (!GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                return;
            }
            message = extras.getString("message");
        } else {
            message = "";
        }
        SurpriseLog.debug(TAG, "Received Gcm message: " + message);

        NotificationHelper notificationHelper = NotificationHelper.getInstance(this);

        // A missing "message" key makes getString return null, and TextUtils.isEmpty treats null
        // as empty, so nothing further happens.
        if (!TextUtils.isEmpty(message)) {
            GcmMessage gcmMessage = new Gson().fromJson(message, GcmMessage.class);
            // The parsed payload's class must match the type before a branch acts:
            // BroadcastMessage for BROADCAST, and PinoyHenyoPlayer for INVITE and CANCEL_INVITE.
            // On a mismatch the notification work is skipped silently.
            Object structuredMessage = GcmParserUtility.parseMessage(gcmMessage, message);
            // NONE, BROADCAST and INVITE return early. Only CANCEL_INVITE, which falls through
            // into default, and unlisted types reach the local broadcast after the switch.
            switch (gcmMessage.getType()) {
                case NONE:
                    SurpriseLog.debug(TAG, "Not a valid gcm message. Ignoring this message");
                    return;
                case BROADCAST:
                    if (structuredMessage instanceof BroadcastMessage) {
                        BroadcastMessage broadcast = (BroadcastMessage) structuredMessage;
                        String messageId = gcmMessage.getMessageId();
                        String title = broadcast.getTitle();
                        String content = broadcast.getMessage();
                        SurpriseBasePage redirectPage = broadcast.getPage();

                        Intent clickIntent = new Intent(notificationHelper.context, SurpriseBaseActivity.class);
                        clickIntent.putExtra("Intent Key Surprise Base Page", (Parcelable) redirectPage);
                        // The current time, truncated to int, gives each notification its own
                        // request code in practice, so a later broadcast does not replace an
                        // earlier notification's target page.
                        PendingIntent pendingIntent = PendingIntent.getActivity(notificationHelper.context, (int) System.currentTimeMillis(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Notification notification = notificationHelper.createNotification(title, content, content, pendingIntent);
                        // The server message id is the tag and 0 is the id, so a repeat of the
                        // same messageId replaces the earlier notification instead of adding a
                        // second one.
                        notificationHelper.notificationManager.notify(messageId, 0, notification);
                    }
                    return;
                case INVITE:
                    if (structuredMessage instanceof PinoyHenyoPlayer) {
                        PinoyHenyoPlayer inviter = (PinoyHenyoPlayer) structuredMessage;
                        String title = notificationHelper.context.getResources().getString(R.string.party);
                        String inviterName = inviter.getDisplayableName();
                        String content = notificationHelper.context.getResources().getString(R.string.invited_you, inviterName);

                        Intent clickIntent = new Intent(notificationHelper.context, PinoyHenyoInvitationActivity.class);
                        clickIntent.putExtra("Intent Key Inviter Player", inviter);
                        // FLAG_ONE_SHOT lets the invitation be opened only once through this
                        // PendingIntent.
                        PendingIntent pendingIntent = PendingIntent.getActivity(notificationHelper.context, (int) System.currentTimeMillis(), clickIntent, PendingIntent.FLAG_ONE_SHOT);

                        // The tag comes from the inviter, so a later CANCEL_INVITE for the same
                        // player computes the same tag and can remove this notification.
                        String notificationId = notificationHelper.notificationIdFor(inviter);
                        Notification notification = notificationHelper.createNotification(title, content, content, pendingIntent);
                        notificationHelper.notificationManager.notify(notificationId, 0, notification);
                        // The new tag is appended to the JSON array stored under "Key pinoy henyo
                        // notif ids". The array grows with each invite, and duplicates are not
                        // filtered here.
                        JSONArray notificationIdsJson = NotificationHelper.loadNotificationIds();

                        notificationIdsJson.put(notificationId);
                        SharedPreferencesManager.putString("Key pinoy henyo notif ids", notificationIdsJson.toString());

                        // Schedule removal of the invitation notification
                        AlarmHelper alarmHelper = notificationHelper.alarmHelper;
                        Intent removalIntent = new Intent(alarmHelper.context, GcmNotificationReceiver.class);
                        removalIntent.putExtra("key_mid", notificationId);
                        // Removal is set 29000 ms after now. For example, an invite at t=1000000
                        // ms is removed at t=1029000 ms, and RTC_WAKEUP wakes the device for it.
                        long triggerAt = System.currentTimeMillis() + 29000L;
                        // Every invite uses request code 1. With FLAG_UPDATE_CURRENT the same
                        // PendingIntent is reused and carries the newest key_mid, and
                        // AlarmManager.set on it replaces any earlier alarm, so only one removal
                        // is pending at a time.
                        alarmHelper.cancelAlarm(removalIntent, 1);
                        PendingIntent removalPendingIntent = PendingIntent.getBroadcast(alarmHelper.context, 1, removalIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        alarmHelper.alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, removalPendingIntent);
                    }
                    return;
                case CANCEL_INVITE:
                    // Removes the invite notification posted for this inviter. There is no return,
                    // so listeners also receive the cancellation through the local broadcast.
                    if (structuredMessage instanceof PinoyHenyoPlayer) {
                        PinoyHenyoPlayer inviter = (PinoyHenyoPlayer) structuredMessage;
                        String notificationId = notificationHelper.notificationIdFor(inviter);
                        notificationHelper.removeNotification(notificationId);
                    }
                default:
                    break;
            }
            // The broadcast stays inside the app process. It carries both the parsed GcmMessage
            // and the raw JSON, so receivers can parse their own payload types.
            Intent broadcastIntent = new Intent("Action Gcm Message");
            broadcastIntent.putExtra("Intent Key Gcm Message", gcmMessage);
            broadcastIntent.putExtra("Intent Key Full Message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        }
    }
}
