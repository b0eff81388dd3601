package tv.talnolio.activity;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import tv.talnolio.constant.GcmMessageType;
import tv.talnolio.receiver.GcmBroadcastReceiver;
import tv.talnolio.utility.DialogUtility;

/**
 * Base of the screens that listen to push messages. While the screen is shown, the in-app
 * broadcast that GcmIntentService sends for each message reaches it through onMessage.
 */
public abstract class AbstractGcmActivity extends AbstractAppCompatActivity implements GcmBroadcastReceiver.Receiver {

    private GcmBroadcastReceiver gcmBroadcastReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        gcmBroadcastReceiver = new GcmBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(gcmBroadcastReceiver, new IntentFilter("Action Gcm Message"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gcmBroadcastReceiver);
        super.onPause();
    }

    /**
     * Hands the message to onGcmMessage unless a subclass takes it here.
     */
    @Override
    public void onMessage(GcmMessageType type, Object message, String id) {
        onGcmMessage(type, message, id);
    }

    @Override
    public void onNoMessageType() {
    }

    public void onGcmMessage(GcmMessageType type, Object message, String id) {
    }

    public void onGcmRegistered() {
    }

    public void showAlertDialog(AlertDialog alertDialog) {
        if (!isFinishing()) {
            DialogUtility.showDialog(alertDialog);
        }
    }
}
