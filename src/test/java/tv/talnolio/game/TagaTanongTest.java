/*
 * Plays a taga-tanong round for juan: the game music looping after the countdown, picking the
 * Hayop category, questions that maria answers, and a right guess that opens the win dialog and
 * then a leaderboard. juan and maria take turns. mariaAnswers waits for juan's last SEND push and
 * acknowledges it before sending her answer. ask waits until juan's input field is enabled again
 * before it types and sends. Each step blocks on the step before it, so the test has to alternate
 * mariaAnswers and ask in the order it plays them.
 */
package tv.talnolio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoTagaTanongActivity;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.model.GameData;
import tv.talnolio.service.MusicService;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Partner;
import tv.talnolio.testing.Services;
import tv.talnolio.view.YouWinDialog;

/** Playing taga-tanong: a category, questions and guesses against maria's answers. */
@RunWith(RobolectricTestRunner.class)
public class TagaTanongTest {
    private Partner maria;
    private GameData game;
    private PinoyHenyoTagaTanongActivity screen;

    @Before
    public void startTheGame() throws Exception {
        GameSetup.start("juan");
        maria = new Partner("maria");
        game = GameSetup.pair("juan", maria, false);
        screen = GameSetup.openGame(PinoyHenyoTagaTanongActivity.class, game, PinoyHenyoGameMode.QUICK_PLAY);
    }

    /** Maria answers juan's last message and acknowledges it, as her app would. */
    private void mariaAnswers(String answer) throws Exception {
        // awaitPush blocks until juan's app has pushed a SEND. The ack goes out before the answer,
        // in the order her app would send them.
        maria.ack(maria.awaitPush("SEND"), "1001");
        maria.send(game.getGameId(), "1001", answer, 10);
    }

    private void ask(String text) {
        EditText input = screen.findViewById(R.id.tagatanong_edittext);
        // An enabled field marks juan's turn. Each poll runs the started services so that maria's
        // answer is delivered and the field can turn enabled.
        Await.until("juan's turn", () -> {
            Services.runStarted();
            return input.isEnabled();
        });
        input.setText(text);
        screen.findViewById(R.id.tagatanong_send_button).performClick();
    }

    @Test
    public void aCategoryQuestionsAndTheRightGuessWin() throws Exception {
        // after the countdown the game's music loops
        MediaPlayer music = MusicService.getMediaPlayer(GameSetup.music);
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        View categories = screen.findViewById(R.id.category_dialog);
        // The dialog appears only after the countdown, so the test polls for it instead of
        // asserting at once.
        Await.until("the category dialog", () -> categories.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.button_hayop).performClick();
        // Picking a category closes the dialog at once; the choice is juan's first message, which
        // the first mariaAnswers then waits for.
        assertEquals(View.GONE, categories.getVisibility());

        mariaAnswers("Oo:emoticon:emoticon_oo_max");
        ask("Malaki ba?");
        mariaAnswers("Pwede:emoticon:emoticon_pwede_mid");
        ask("Baka");
        mariaAnswers("Hindi:emoticon:emoticon_hindi_min");
        // This guess is followed by no answer from maria; the win dialog comes from juan's side
        // alone.
        ask("Kalabaw");

        Await.until("the win", () -> ShadowDialog.getLatestDialog() instanceof YouWinDialog);
        YouWinDialog win = (YouWinDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) win.findViewById(R.id.view_game_result_word_text)).getText().toString().contains("Kalabaw"));
        // maria's app is told the word was guessed, with the score both players get
        String score = maria.awaitPush("SEND").get("score").getAsString();
        // The score in maria's SEND push is compared as a string with the text of juan's own
        // result dialog, so both players see the same number.
        assertEquals(score, ((TextView) win.findViewById(R.id.view_game_result_score)).getText().toString());

        // the month's leaderboard after 3 s: five rows, juan among them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ListView leaderboard = win.findViewById(R.id.view_game_result_leaderboard_listview);
        Await.until("the leaderboard", () -> leaderboard.getVisibility() == View.VISIBLE);
        // Five rows are expected after the 3 s wait.
        assertEquals(5, leaderboard.getAdapter().getCount());
    }
}
