/*
 * Re-registers the device for GCM when this broadcast arrives and sends the new registration id to
 * the server. onReceive starts a GcmRegistrationHelper with this object as its listener, and
 * onRegistered queues a RequestRegister on the application's volleyHelper. As a VolleyListener, it
 * logs a success and shows a toast for an error.
 */
package tv.talnolio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.GcmRegistrationHelper;
import tv.talnolio.helper.GcmRegistrationHelper.OnRegistrationListener;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.utility.SurpriseLog;
import tv.talnolio.utility.ToastUtility;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestRegister;

public class GcmReRegisterReceiver extends BroadcastReceiver implements OnRegistrationListener, VolleyListener {
	
    private static final String LOG_TAG = GcmReRegisterReceiver.class.getSimpleName();

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
        SurpriseLog.info(LOG_TAG, "Reregister to GCM");

		// Kept so that onError can show its toast; it always holds the context of the latest
		// broadcast.
		this.context = context;
		GcmRegistrationHelper registrationHelper = new GcmRegistrationHelper(context, this);
		registrationHelper.register();
	}

	@Override
	public final void onRegistered(String registrationId) {
		// The new id is always registered with PinoyHenyoGameMode.PLAY_WITH_FRIEND.
		RequestRegister request = new RequestRegister(registrationId,
				PinoyHenyoGameMode.PLAY_WITH_FRIEND);
		SurpriseApplication.getEngine().volleyHelper.addRequest(request);
	}

	@Override
	public final void onRegistrationFailed() {

	}

	@Override
	public final void onSuccess(VolleyRequestType requestType, Object response) {
        SurpriseLog.info(LOG_TAG, "Successful Reregister");
    }

	@Override
	public final void onError(VolleyRequestType requestType, SurpriseError error) {
		ToastUtility.showError(context, error);
	}
	
}
