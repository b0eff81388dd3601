/*
 * Covers the waiting room juan enters with maria as his partner: the role and name shown, the
 * start once both players are ready, and what happens when the ready timer runs out. Setup builds
 * the room straight from an intent that carries the game data and the quick-play mode, instead of
 * opening it through GameSetup.openGame. Tapping juan's timer holder makes his app push START to
 * maria, and maria then calls the start endpoint with the body from start(). Idling the main
 * looper for 11 seconds lets the timer run out without any real waiting.
 */
package tv.talnolio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoTagaTanongActivity;
import tv.talnolio.activity.PinoyHenyoWaitingRoomActivity;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.model.GameData;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Partner;
import tv.talnolio.testing.Services;
import tv.talnolio.view.PartnerQuitDialog;

/** The waiting room: both players, their roles and timers, and the start when both are ready. */
@RunWith(RobolectricTestRunner.class)
public class WaitingRoomTest {
    private Partner maria;
    private GameData game;
    private PinoyHenyoWaitingRoomActivity room;

    @Before
    public void enterTheRoom() throws Exception {
        GameSetup.start("juan");
        maria = new Partner("maria");
        game = GameSetup.pair("juan", maria, false);
        // The extra keys are plain strings that must match the ones the activity reads. The game
        // mode is cast to Parcelable to pick that overload of putExtra.
        Intent intent = new Intent()
                .putExtra("Intent Key Game Data", game)
                .putExtra("Intent Key Game Mode", (Parcelable) PinoyHenyoGameMode.QUICK_PLAY);
        room = Robolectric.buildActivity(PinoyHenyoWaitingRoomActivity.class, intent).setup().get();
    }

    /**
     * Body of maria's /ph/start call: her player id 1001, the same id she uses in the game tests,
     * and the current game id.
     */
    private JsonObject start() {
        JsonObject body = new JsonObject();
        body.addProperty("player_id", "1001");
        body.addProperty("game_id", game.getGameId());
        return body;
    }

    @Test
    public void bothPlayersReadyOpenTheTagaTanongScreen() throws Exception {
        assertEquals("Taga-tanong", ((TextView) room.findViewById(R.id.user_role)).getText().toString());
        assertEquals("Maria Clara", ((TextView) room.findViewById(R.id.tagasagot_name_text)).getText().toString());

        // Tapping juan's timer marks him ready; his app then pushes START, which maria waits for
        // before she answers with her own start call.
        room.findViewById(R.id.holderTagaTanongTimer).performClick();
        maria.awaitPush("START");
        maria.call("/ph/start", start());

        // A one-element array lets the lambda keep the started intent, because a lambda may
        // capture only effectively final locals.
        Intent[] game = new Intent[1];
        Await.until("the game screen", () -> {
            Services.runStarted();
            game[0] = shadowOf(room).getNextStartedActivity();
            return game[0] != null;
        });
        assertEquals(PinoyHenyoTagaTanongActivity.class.getName(), game[0].getComponent().getClassName());
        assertTrue(room.isFinishing());
        // juan's app acknowledged maria's START
        maria.awaitPush("ACK");
    }

    @Test
    public void aPartnerNotReadyWhenTheTimerEndsIsShownAsGone() {
        room.findViewById(R.id.holderTagaTanongTimer).performClick();
        maria.awaitPush("START");
        // juan is ready but maria never calls start, so when the timer runs out the partner-quit
        // dialog comes up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        // Both checks are needed, since the latest dialog can already be a PartnerQuitDialog
        // before it is showing.
        Await.until("the partner-quit dialog", () -> ShadowDialog.getLatestDialog() instanceof PartnerQuitDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog quit = ShadowDialog.getLatestDialog();
        quit.findViewById(R.id.partner_quit_main_menu_button).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void notReadyWhenTheTimerEndsLeavesTheRoom() {
        // Here juan never taps his timer, so when it runs out the room finishes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(room.isFinishing());
    }
}
