/*
 * Gets a GCM registration id on a background thread and hands it back through the ResultReceiver
 * in the intent's "receiver" extra. An id stored in shared preferences is reused unless it is
 * empty, or unless the stored app version differs from the current version code; in either of
 * those cases GcmUtility registers again.
 */
package tv.talnolio.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.utility.DeviceUtility;
import tv.talnolio.utility.GcmUtility;
import tv.talnolio.utility.SurpriseLog;

public class GcmRegistrationService extends IntentService {

    private static final String TAG = GcmRegistrationService.class.getSimpleName();

    public GcmRegistrationService() {
        super("GcmRegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //do gcm registration
        SurpriseLog.info(TAG, "GcmRegisterService started");

        // A null intent does nothing and sends no result.
        if (intent != null) {
            ResultReceiver receiver = intent.getParcelableExtra("receiver");
            final GcmUtility gcmUtility = GcmUtility.getInstance(this);
            Context context = getApplicationContext();
            String registrationId = SharedPreferencesManager.getString("Key Gcm Registration Id", "");
            // Registration is needed when no id is stored, or when the app was updated after the
            // id was stored. For example, a stored version of 12 against a current version of 13
            // triggers register().
            if (TextUtils.isEmpty(registrationId)) {
                SurpriseLog.info(GcmUtility.TAG, "Registration not found.");
                registrationId = gcmUtility.register();
            } else {
                int registeredVersion = SharedPreferencesManager.getInt("Key Gcm App Version");
                int currentVersion = DeviceUtility.getAppVersionCode(context);
                if (registeredVersion != currentVersion) {
                    SurpriseLog.info(GcmUtility.TAG, "App version changed.");
                    registrationId = gcmUtility.register();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("reg_id", registrationId);

            // The result is sent with result code 1234 and the id under "reg_id". With no receiver
            // in the intent, the result is dropped.
            if (receiver != null) {
                receiver.send(1234, bundle);
            }
        }
    }
}
