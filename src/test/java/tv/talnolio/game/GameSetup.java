package tv.talnolio.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.AccountBackend;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.PinoyHenyoPlayerType;
import tv.talnolio.constant.VolleyRequestType;
import tv.talnolio.controller.Engine;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.helper.NotificationHelper;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.model.GameData;
import tv.talnolio.model.SurpriseError;
import tv.talnolio.receiver.GcmReRegisterReceiver;
import tv.talnolio.service.MusicService;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Partner;
import tv.talnolio.testing.Services;
import tv.talnolio.testing.Session;
import tv.talnolio.testing.Statics;
import tv.talnolio.utility.GcmUtility;
import tv.talnolio.volley.listener.VolleyListener;
import tv.talnolio.volley.request.RequestJoinGame;

/** A device freshly started for the game: the app's singletons on this test's application, a user signed in. */
final class GameSetup {
    /** The music service of the game screen last opened. */
    static MusicService music;

    private GameSetup() {
    }

    static void start(String username) throws Exception {
        Session.startServer();
        Statics.clear(SurpriseApplication.class, "engine");
        Statics.clear(Engine.class, "instance");
        Statics.clear(SharedPreferencesManager.class, "instance", "preferences", "editor");
        Statics.clear(GcmUtility.class, "instance");
        Statics.clear(NotificationHelper.class, "instance");
        Statics.clear(GoogleCloudMessaging.class, "instance");
        SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        Session.signIn(username);
    }

    /** Opens a role's game screen as the waiting room does, and lets its 4-second countdown run. */
    static <T extends Activity> T openGame(Class<T> screen, GameData game, PinoyHenyoGameMode mode) {
        game.getPlayerA().setPlayerType(PinoyHenyoPlayerType.TAGASAGOT);
        game.getPlayerB().setPlayerType(PinoyHenyoPlayerType.TAGATANONG);
        music = Services.provideMusicService();
        Intent intent = new Intent()
                .putExtra("Intent Key Game Data", game)
                .putExtra("Intent Key Game Mode", (Parcelable) mode);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    /** Sends the app's twelve-hour re-register alarm, so the game server has the device's push id. */
    static String registerForPushes(String username) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), GcmReRegisterReceiver.class));
        Await.until(username + "'s push registration", () -> {
            Services.runStarted();
            return AccountBackend.GAME_REGISTRATIONS.containsKey(username);
        });
        return AccountBackend.GAME_REGISTRATIONS.get(username);
    }

    /**
     * A quick-play game of the signed-in user (the device, registered for pushes) with a partner;
     * the one who joins first is player_a, the taga-sagot. Returns the game as the app reads it.
     */
    static GameData pair(String username, Partner partner, boolean deviceIsTagaSagot) throws Exception {
        String regId = registerForPushes(username);
        JsonObject partnerJoin = new JsonObject();
        partnerJoin.addProperty("reg_id", partner.regId);
        partnerJoin.addProperty("mode", "quick_play");
        if (!deviceIsTagaSagot) {
            partner.call("/ph/join", partnerJoin);
        }
        GameData[] joined = new GameData[1];
        SurpriseApplication.getEngine().volleyHelper.addRequest(new RequestJoinGame(regId, PinoyHenyoGameMode.QUICK_PLAY,
                new VolleyListener<GameData>() {
                    @Override
                    public void onSuccess(VolleyRequestType requestType, GameData response) {
                        joined[0] = response;
                    }

                    @Override
                    public void onError(VolleyRequestType requestType, SurpriseError err) {
                        throw new AssertionError(err.getMessage());
                    }
                }));
        Await.until("the join answer", () -> joined[0] != null);
        if (deviceIsTagaSagot) {
            return new Gson().fromJson(partner.call("/ph/join", partnerJoin).body, GameData.class);
        }
        return joined[0];
    }
}
