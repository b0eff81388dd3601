package tv.talnolio.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.GcmRegistrationHelper;
import tv.talnolio.model.GameData;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Partner;
import tv.talnolio.testing.Services;
import tv.talnolio.testing.SignIn;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestJoinGame;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Before
    public void start() throws Exception {
        StandInServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @Test
    public void joinAndPush() throws Exception {
        SignIn.as("juan");
        final String[] reg = new String[1];
        new GcmRegistrationHelper(RuntimeEnvironment.getApplication(), new GcmRegistrationHelper.OnRegistrationListener() {
            public void onRegistered(String id) { reg[0] = id; }
            public void onRegistrationFailed() { fail(); }
        }).register();
        Await.until("reg", () -> { Services.runStarted(); return reg[0] != null; });
        final GameData[] data = new GameData[1];
        SurpriseApplication.getEngine().volleyHelper.addRequest(new RequestJoinGame(reg[0], PinoyHenyoGameMode.QUICK_PLAY, new VolleyListener<GameData>() {
            public void onSuccess2(VolleyRequestType t, GameData d) { data[0] = d; }
            public void onError(VolleyRequestType t, SurpriseError e) { fail(e.getMessage()); }
        }));
        Await.until("join", () -> data[0] != null);
        assertEquals("", data[0].getGameId());
        Partner maria = new Partner("maria");
        JsonObject body = new JsonObject();
        body.addProperty("reg_id", maria.regId);
        body.addProperty("mode", "quick_play");
        Partner.Answer a = maria.call("/ph/join", body);
        assertEquals(a.body, 200, a.status);
        Await.until("push", () -> {
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("com.google.android.c2dm.intent.RECEIVE".equals(i.getAction())) { System.out.println("GOT " + i.getStringExtra("message")); return true; }
            }
            return false;
        });
    }
}
