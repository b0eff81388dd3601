/*
 * Runs push registration for a caller and reports the outcome through OnRegistrationListener.
 * register checks Play Services and, when they are available, starts GcmRegistrationService with a
 * result receiver passed as an Intent extra. The anonymous receiver turns each result code into
 * either onRegistered with the id, or a toast followed by onRegistrationFailed. When Play Services
 * are missing, the same failure path runs inside register itself.
 */
package tv.talnolio.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import tv.talnolio.R;
import tv.talnolio.receiver.GcmRegistrationReceiver;
import tv.talnolio.service.GcmRegistrationService;
import tv.talnolio.utility.GcmUtility;
import tv.talnolio.utility.ToastUtility;

public class GcmRegistrationHelper {

    private static final String         TAG = GcmRegistrationHelper.class.getSimpleName ();

    Context context;
    GcmRegistrationHelper.OnRegistrationListener listener;

    private GcmRegistrationReceiver             registrationReceiver;

    /**
     * Every path except a non-empty "reg_id" under code 1234 sets a resource message, and a
     * non-empty message is what triggers the toast and onRegistrationFailed.
     */
    GcmRegistrationReceiver.Receiver receiver = new GcmRegistrationReceiver.Receiver () {

        @Override
        public final void onResult ( int resultCode, Bundle resultData ) {

            String message = "";

            switch ( resultCode ) {


                case 4567:
                    message = context.getResources ().getString ( R.string.gcm_play_services_not_available_message );
                    break;

                case 1234:
                    String regId = resultData.getString ( "reg_id" );

                    if ( !TextUtils.isEmpty ( regId ) ) {
                        listener.onRegistered ( regId );
                    } else {
                        message = context.getResources ().getString ( R.string.gcm_registration_successful_but_no_registration_id_message );
                    }
                    break;

                default:
                    message = context.getResources ().getString ( R.string.gcm_registration_failed_message );
            }

            if ( !TextUtils.isEmpty ( message ) ) {
                ToastUtility.showToast ( context, message );
                listener.onRegistrationFailed ();
            }
        }
    };


    public GcmRegistrationHelper ( Context context, GcmRegistrationHelper.OnRegistrationListener listener ) {
        this.context = context;
        this.listener = listener;

        // The Handler is created on the constructing thread, which must have a Looper. Linking the
        // receiver here routes results to the anonymous callback above.
        registrationReceiver = new GcmRegistrationReceiver ( new Handler () );
        registrationReceiver.receiver = receiver;
    }


    // REGISTER
    public final void register () {

        // clearRegistrationId runs before the Play Services check, so it happens on both branches.
        GcmUtility.getInstance ( context ).clearRegistrationId ();

        if ( GcmUtility.getInstance ( context ).checkPlayServices ( context ) ) {
            Intent intent = new Intent ( context, GcmRegistrationService.class );
            // The receiver is passed as an Intent extra so the service has a way to deliver its
            // result back to this helper.
            intent.putExtra ( "receiver", registrationReceiver );
            context.startService ( intent );
        } else {
            // Without Play Services the failure is reported right away, inside register, and no
            // service is started.
            String message = context.getResources ().getString ( R.string.gcm_play_services_not_available_message );
            ToastUtility.showToast ( context, message );
            listener.onRegistrationFailed ();
        }
    }





    // INTERFACE
    public interface OnRegistrationListener {

        void onRegistered ( String regId );

        void onRegistrationFailed ();
    }
}
