/*
 * Wins a quick-play game as the answering side and then presses the result dialog's buttons.
 * winAGame pairs the user with a partner, opens the answering screen and has the partner send the
 * word. It then waits, running started services on each poll, until the YouWinDialog is the latest
 * dialog. The tests check the share post on the server, the intents the buttons start and the
 * screen's finishing.
 */
package tv.talnolio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SnsBackend;
import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoJoiningActivity;
import tv.talnolio.activity.PinoyHenyoLeaderboardActivity;
import tv.talnolio.activity.PinoyHenyoTagaSagotActivity;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.constant.PinoyHenyoLeaderboardSourcePage;
import tv.talnolio.model.GameData;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Partner;
import tv.talnolio.testing.Services;
import tv.talnolio.view.YouWinDialog;

/** The result dialog's buttons after a won quick-play game. */
@RunWith(RobolectricTestRunner.class)
public class GameResultTest {
    private PinoyHenyoTagaSagotActivity screen;
    private YouWinDialog win;

    @Before
    public void winAGame() throws Exception {
        GameSetup.start("juan");
        Partner maria = new Partner("maria");
        GameData game = GameSetup.pair("juan", maria, true);
        screen = GameSetup.openGame(PinoyHenyoTagaSagotActivity.class, game, PinoyHenyoGameMode.QUICK_PLAY);
        // The partner sends the game's word, which the app takes as the win.
        maria.send(game.getGameId(), "1001", "Kalabaw", 30);
        Await.until("the win", () -> {
            Services.runStarted();
            return ShadowDialog.getLatestDialog() instanceof YouWinDialog;
        });
        win = (YouWinDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void okOpensTheMenuWhoseFacebookButtonSharesTheResultPicture() {
        // OK switches the dialog to its menu, whose share layout must then be visible.
        win.findViewById(R.id.view_game_result_ok_button).performClick();
        assertEquals(View.VISIBLE, win.findViewById(R.id.view_result_menu_share_layout).getVisibility());

        win.findViewById(R.id.view_result_menu_facebook_button).performClick();
        // The Facebook button opens a compose AlertDialog; its neutral button posts.
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        share.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Await.until("the share's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.toast_share_screen_share_submitted_facebook), ShadowToast.getTextOfLatestToast());
        // A non-empty image field shows the result picture was uploaded with the post.
        assertFalse(SnsBackend.FACEBOOK_POSTS.get(0).get("image").getAsString().isEmpty());
    }

    @Test
    public void leaderboardReviewAndNewGameAfterTheAd() {
        win.findViewById(R.id.view_game_result_leaderboards_button).performClick();
        Intent leaderboard = shadowOf(screen).getNextStartedActivity();
        assertEquals(PinoyHenyoLeaderboardActivity.class.getName(), leaderboard.getComponent().getClassName());
        // The leaderboard is told it was opened from the result page.
        assertEquals(PinoyHenyoLeaderboardSourcePage.PINOYHENYO_RESULT_PAGE, leaderboard.getParcelableExtra("Intent Key Source Page"));

        win.findViewById(R.id.view_game_result_ok_button).performClick();
        win.findViewById(R.id.view_result_review_button).performClick();
        assertFalse(win.isShowing());

        // Review hides the dialog, so it is shown again to reach the new-game button.
        win.show();
        win.findViewById(R.id.view_result_new_game_button).performClick();
        assertTrue(screen.isFinishing());
        // the interstitial ad shows and closes, then the next game is looked for
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PinoyHenyoJoiningActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
