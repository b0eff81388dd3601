/*
 * Drives one taga-sagot round for juan against a scripted partner, maria. Setup signs juan in
 * through GameSetup, pairs him with maria and opens the taga-sagot screen in quick-play mode. The
 * test then checks the word on the marquee, the overlay that covers the screen while it is not
 * juan's turn, the answer sent by the Oo button, and the win dialog after maria types the word.
 * Each wait calls Services.runStarted on every poll, so maria's messages are handled while
 * Await.until repeats.
 */
package tv.talnolio.game;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoTagaSagotActivity;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.model.GameData;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Partner;
import tv.talnolio.testing.Services;
import tv.talnolio.view.YouWinDialog;

/** Playing taga-sagot: the word shown, answers by the shake buttons, maria's right guess. */
@RunWith(RobolectricTestRunner.class)
public class TagaSagotTest {
    private Partner maria;
    private GameData game;
    private PinoyHenyoTagaSagotActivity screen;

    @Before
    public void startTheGame() throws Exception {
        GameSetup.start("juan");
        maria = new Partner("maria");
        // The last argument is true here, while the taga-tanong and waiting-room tests pass false;
        // with false, the waiting room shows juan's role as Taga-tanong.
        game = GameSetup.pair("juan", maria, true);
        screen = GameSetup.openGame(PinoyHenyoTagaSagotActivity.class, game, PinoyHenyoGameMode.QUICK_PLAY);
    }

    @Test
    public void answersGoByShakeButtonsUntilMariaGuessesTheWord() throws Exception {
        assertEquals("Kalabaw", ((TextView) screen.findViewById(R.id.game_marquee_text_view)).getText().toString());
        View overlay = screen.findViewById(R.id.tagasagot_overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        maria.send(game.getGameId(), "1001", "Hayop", 20);
        // The overlay turns GONE only after maria's message has been handled, so each poll first
        // runs the started services that deliver it.
        Await.until("juan's turn", () -> {
            Services.runStarted();
            return overlay.getVisibility() == View.GONE;
        });
        screen.findViewById(R.id.oo_button).performClick();
        // The overlay comes back at once after the click, before maria has read the answer, so
        // juan cannot send a second answer.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The Oo button sends its label followed by an emoticon suffix, the same form maria's
        // answers take in the taga-tanong test.
        assertEquals("Oo:emoticon:emoticon_oo_min", maria.awaitPush("SEND").get("content").getAsString());
        // juan's app acknowledged maria's message
        maria.awaitPush("ACK");

        maria.send(game.getGameId(), "1001", "kalabaw", 20);
        Await.until("the win", () -> {
            Services.runStarted();
            return ShadowDialog.getLatestDialog() instanceof YouWinDialog;
        });
        TextView score = ShadowDialog.getLatestDialog().findViewById(R.id.view_game_result_score);
        assertEquals("100", score.getText().toString());
    }
}
