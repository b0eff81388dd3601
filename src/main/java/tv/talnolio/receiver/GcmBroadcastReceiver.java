/*
 * Receives a broadcast that carries a GcmMessage and its full text as extras, parses the message
 * with GcmParserUtility, and forwards the type, parsed result and message id to the Receiver given
 * to the constructor. Messages whose type is NONE go to onNoMessageType instead of onMessage.
 */
package tv.talnolio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.talnolio.constant.GcmMessageType;
import tv.talnolio.model.GcmMessage;
import tv.talnolio.utility.GcmParserUtility;
import tv.talnolio.utility.SurpriseLog;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    public interface Receiver {
        public void onMessage(GcmMessageType type, Object message, String id);

        public void onNoMessageType();
    }

    private static final String LOG_TAG = GcmBroadcastReceiver.class.getSimpleName();

    private Receiver receiver;

    public GcmBroadcastReceiver(GcmBroadcastReceiver.Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SurpriseLog.info(LOG_TAG, "Received message in broadcast receiver");

        if (intent != null) {
            // The GcmMessage extra is required, because getType() and getMessageId() are called on
            // it directly; the key strings must match those used by the sender of this broadcast.
            GcmMessage gcmMessage = intent.getParcelableExtra("Intent Key Gcm Message");
            String fullMessage = intent.getStringExtra("Intent Key Full Message");
            GcmMessageType type = gcmMessage.getType();
            // Parsing happens before the type check, so it also runs for NONE messages, whose
            // parsed result is then discarded.
            Object message = GcmParserUtility.parseMessage(gcmMessage, fullMessage);
            String id = gcmMessage.getMessageId();

            if (type != GcmMessageType.NONE) {
                receiver.onMessage(type, message, id);
            } else {
                receiver.onNoMessageType();
            }
        }
    }

}
