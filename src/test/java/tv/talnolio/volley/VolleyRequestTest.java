package tv.talnolio.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AccountBackend;
import standin.StandInServer;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.VolleyErrorCode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.testing.Await;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestDeregister;
import tv.talnolio.volley.request.VcmRequestGcmRegister;

/** Requests go through Engine.volleyHelper to the stand-in server; answers reach the listener on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class VolleyRequestTest {

    /**
     * Both callbacks set type, so a non-null type means one of them has run. The tests poll on
     * that field before they read the others.
     */
    private static class Recorder<T> implements VolleyListener<T> {
        VolleyRequestType type;
        T response;
        SurpriseError error;
        boolean onMainThread;

        @Override
        public void onSuccess(VolleyRequestType requestType, T response) {
            this.type = requestType;
            this.response = response;
            // The looper comparison records which thread delivered the answer.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(VolleyRequestType requestType, SurpriseError err) {
            this.type = requestType;
            this.error = err;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        // a device has an Android id; Robolectric's has none until it is set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
    }

    @Test
    public void successReachesTheListenerOnTheMainThread() {
        Recorder<String> listener = new Recorder<>();
        SurpriseApplication.getEngine().volleyHelper.addRequest(
                new VcmRequestGcmRegister(RuntimeEnvironment.getApplication(), "reg-1", listener));

        // Without this wait the assertions would read the fields before any answer has arrived.
        Await.until("the VCM answer", () -> listener.type != null);

        assertEquals(VolleyRequestType.VCM_GCM_REGISTER, listener.type);
        assertNull(listener.error);
        // Passing the response as the message shows the body if the check fails.
        assertTrue(listener.response, listener.response.contains("registered"));
        assertTrue(listener.onMainThread);
        // The server maps registration id "reg-1" to the ANDROID_ID set in startServer, so
        // "device-1" proves the id was sent.
        assertEquals("device-1", AccountBackend.VCM_DEVICES.get("reg-1"));
    }

    @Test
    public void errorAnswerReachesOnErrorWithItsCode() {
        Recorder<Object> listener = new Recorder<>();
        SurpriseApplication.getEngine().volleyHelper.addRequest(
                new RequestDeregister("reg-1", PinoyHenyoGameMode.PLAY_WITH_FRIEND, (VolleyListener) listener));

        Await.until("the deregister error", () -> listener.type != null);

        assertEquals(VolleyRequestType.PINOYHENYO_DEREGISTER, listener.type);
        assertNull(listener.response);
        // The server's error answer maps to the invalid-session code, and its text arrives
        // unchanged as the message.
        assertEquals(VolleyErrorCode.CHECK_SESSION_INVALID_SESSION_ID, listener.error.getErrorCode());
        assertEquals("INVALID_SESSIONID", listener.error.getMessage());
        assertTrue(listener.onMainThread);
    }
}
