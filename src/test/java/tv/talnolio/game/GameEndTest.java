/*
 * Plays a quick-play game as the asking side against a Partner that drives the other player
 * through the server, and ends it by time, by a quit from either side, or through failed or
 * refused server calls. startTheGame signs in, pairs with the partner and opens the game screen;
 * each test then advances the main looper's clock, sends partner calls, or clicks through dialogs.
 * awaitDialog polls for the latest dialog of a type, running started services on every poll. The
 * server's end state is checked in GameBackend's static maps and the partner's pushes.
 */
package tv.talnolio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.AccountBackend;
import standin.GameBackend;
import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoJoiningActivity;
import tv.talnolio.activity.PinoyHenyoTagaTanongActivity;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.manager.SharedPreferencesManager;
import tv.talnolio.model.GameData;
import tv.talnolio.service.MusicService;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Partner;
import tv.talnolio.testing.Services;
import tv.talnolio.testing.Session;
import tv.talnolio.view.OptionsQuitDialog;
import tv.talnolio.view.PartnerQuitDialog;
import tv.talnolio.view.QuitDialog;
import tv.talnolio.view.RetryConnectionDialog;
import tv.talnolio.view.YouLoseDialog;
import tv.talnolio.view.YouWinDialog;

/** How a game ends other than by the word: time out, a quit on either side, a lost connection. */
@RunWith(RobolectricTestRunner.class)
public class GameEndTest {
    private Partner maria;
    private GameData game;
    private PinoyHenyoTagaTanongActivity screen;

    @Before
    public void startTheGame() throws Exception {
        GameSetup.start("juan");
        maria = new Partner("maria");
        game = GameSetup.pair("juan", maria, false);
        // The asking-side screen, opened in quick-play mode for the paired game.
        screen = GameSetup.openGame(PinoyHenyoTagaTanongActivity.class, game, PinoyHenyoGameMode.QUICK_PLAY);
    }

    private static <T extends Dialog> T awaitDialog(Class<T> type) {
        Await.until("a " + type.getSimpleName(), () -> {
            // Robolectric starts no services, so any started along the way, such as the result
            // music, are run on each poll.
            Services.runStarted();
            return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
        });
        // Re-reads the latest dialog; the cast holds because the predicate just checked its type.
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Depth-first search returning the first EditText under a view, or null if there is none; the
     * report dialog's text field is found this way.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theTimeRunningOutLosesAndShowsTheWord() {
        // 121 seconds of main-looper time runs out the game's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        YouLoseDialog lose = awaitDialog(YouLoseDialog.class);
        assertTrue(((TextView) lose.findViewById(R.id.view_game_result_word_text)).getText().toString().contains("Kalabaw"));
        assertEquals("TIMEOUT", GameBackend.GAMES.get(game.getGameId()).status);
        // the losing music plays once
        MediaPlayer music = MusicService.getMediaPlayer(GameSetup.music);
        assertTrue(music.isPlaying());
        assertEquals(false, music.isLooping());
    }

    @Test
    public void aPartnerWhoQuitsEndsTheGameAndNewGameJoinsAgain() throws Exception {
        JsonObject end = new JsonObject();
        end.addProperty("player_id", "1001");
        end.addProperty("game_id", game.getGameId());
        end.addProperty("status", "TERMINATED");
        // The partner reports the end through the server, which passes it on to the app.
        maria.call("/ph/end", end);

        PartnerQuitDialog quit = awaitDialog(PartnerQuitDialog.class);
        quit.findViewById(R.id.partner_quit_new_game_button).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PinoyHenyoJoiningActivity.class.getName(), next.getComponent().getClassName());
        // A null default tells a stored empty id apart from a missing key, so this proves starting
        // a new game wrote "".
        assertEquals("", SharedPreferencesManager.getString("Key Gcm Registration Id", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backAsksToQuitAndCanReportThePartner() throws Exception {
        View categories = screen.findViewById(R.id.category_dialog);
        // The category dialog appears asynchronously after the game starts.
        Await.until("the category dialog", () -> categories.getVisibility() == View.VISIBLE);
        // back first closes the categories
        screen.onBackPressed();
        assertEquals(View.GONE, categories.getVisibility());
        screen.onBackPressed();
        QuitDialog quit = awaitDialog(QuitDialog.class);
        quit.findViewById(R.id.quit_report_abuse_text).performClick();
        AlertDialog report = awaitDialog(AlertDialog.class);
        editText(report.getWindow().getDecorView()).setText("bad words");
        // The neutral button sends the report with the text typed above.
        report.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Await.until("the report's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Report sent.", ShadowToast.getTextOfLatestToast());
        assertEquals("1002", GameBackend.REPORTS.get(0).get("abusive_user_id").getAsString());

        quit.findViewById(R.id.quit_yes_button).performClick();
        // The partner receives the END push carrying the TERMINATED status.
        assertEquals("TERMINATED", maria.awaitPush("END").get("status").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOptionsMenuAsksBeforeLeavingAGameInProgress() throws Exception {
        screen.findViewById(R.id.action_bar_options_button).performClick();
        OptionsQuitDialog options = awaitDialog(OptionsQuitDialog.class);
        options.findViewById(R.id.main_menu_button).performClick();
        // While a game is running, the main-menu button first reveals the quit confirmation inside
        // the same dialog.
        assertEquals(View.VISIBLE, options.findViewById(R.id.quit).getVisibility());
        options.findViewById(R.id.yes_button).performClick();
        assertEquals("TERMINATED", maria.awaitPush("END").get("status").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aResultThatCannotBeFetchedOffersRetry() throws Exception {
        ((EditText) screen.findViewById(R.id.tagatanong_edittext)).setText("Kalabaw");
        screen.findViewById(R.id.tagatanong_send_button).performClick();
        // the main looper runs one task at a time until the guess's answer has the app report the end
        long deadline = System.currentTimeMillis() + 20000;
        // Stepping one task at a time stops as soon as the progress dialog shows; idling the
        // looper fully could run on past the point where the result is requested.
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing())) {
            assertTrue(System.currentTimeMillis() < deadline);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Waits until the server has recorded this user's end of the game, before the sessions are
        // cleared.
        while (!GameBackend.GAMES.get(game.getGameId()).ends.containsKey("juan")) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        // the session ends before the app asks for the result
        AccountBackend.SESSIONS.clear();

        RetryConnectionDialog retry = awaitDialog(RetryConnectionDialog.class);
        // Signing in anew gives the retry a valid session, so the result request succeeds and the
        // win dialog appears.
        Session.signIn("juan");
        retry.findViewById(R.id.retry_connection_text).performClick();
        awaitDialog(YouWinDialog.class);
    }

    @Test
    public void anEndRefusedForTheSessionIsNoResult() throws Exception {
        // Clearing sessions before the timeout makes the app's end report be refused.
        AccountBackend.SESSIONS.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // the refusal (INVALID_SESSIONID) names no end status: the app waits on
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of idling with 50 ms sleeps, about a second, leave time for the
            // refusal to arrive; the progress dialog must still be showing afterwards.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, screen.isFinishing());
    }

    @Test
    public void aGameTheServerNoLongerKnowsIsLeft() {
        // With the game removed, the end report after the timeout gets a game-not-found answer,
        // which is toasted and closes the screen.
        GameBackend.GAMES.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        Await.until("the end's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Game not found.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
