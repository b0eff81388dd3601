/*
 * Loses a quick-play game by letting the clock run out, then shares the result dialog. loseAGame
 * waits for the YouLoseDialog and clicks OK to reveal its share menu. compose clicks a share
 * button and returns the AlertDialog it opens, whose neutral button posts. The checks read the
 * saved screenshot file and SnsBackend's feeds, media and posts.
 */
package tv.talnolio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import standin.AccountBackend;
import standin.SnsBackend;
import tv.talnolio.R;
import tv.talnolio.activity.PinoyHenyoTagaTanongActivity;
import tv.talnolio.constant.ExternalStorageConstants;
import tv.talnolio.constant.PinoyHenyoGameMode;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Partner;
import tv.talnolio.testing.Services;
import tv.talnolio.view.YouLoseDialog;

/** Sharing a game's result screen (a screenshot of the result dialog) to Twitter or Facebook. */
@RunWith(RobolectricTestRunner.class)
public class GameResultShareTest {
    private PinoyHenyoTagaTanongActivity screen;
    private YouLoseDialog result;

    @Before
    public void loseAGame() throws Exception {
        GameSetup.start("juan");
        screen = GameSetup.openGame(PinoyHenyoTagaTanongActivity.class,
                GameSetup.pair("juan", new Partner("maria"), false), PinoyHenyoGameMode.QUICK_PLAY);
        // The game's clock runs out, so the result is a loss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        Await.until("the result", () -> {
            Services.runStarted();
            return ShadowDialog.getLatestDialog() instanceof YouLoseDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        result = (YouLoseDialog) ShadowDialog.getLatestDialog();
        // OK reveals the share menu whose buttons compose clicks.
        result.findViewById(R.id.view_game_result_ok_button).performClick();
    }

    private AlertDialog compose(int shareButton) {
        result.findViewById(shareButton).performClick();
        // The latest AlertDialog is the compose dialog the click opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theResultScreenIsSavedAndTweetedWithTheHashtags() {
        // the screenshot is kept as a JPEG in the game results folder (earlier tests' too)
        File[] saved = new File(ExternalStorageConstants.gameResultsDir).listFiles();
        assertTrue(saved.length > 0);
        // Only the first listed file is checked: a non-empty JPEG.
        assertTrue(saved[0].getName().endsWith(".jpeg") && saved[0].length() > 0);

        AlertDialog compose = compose(R.id.view_result_menu_twitter_button);
        // The compose dialog's view holds the prefilled message as its first child.
        EditText text = (EditText) ((ViewGroup) shadowOf(compose).getView()).getChildAt(0);
        assertEquals("The word was Kalabaw. #EBMobile", text.getText().toString());
        compose.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        Await.until("the tweet", () -> screen.getString(R.string.toast_share_screen_share_submitted_twitter)
                .equals(ShadowToast.getTextOfLatestToast()));
        JsonObject tweet = SnsBackend.FEEDS.get("twitter").get(0);
        // The posted message gains a second hashtag, and the tweet's id keys the uploaded image.
        assertEquals("The word was Kalabaw. #EBMobile #PinoyHenyo", tweet.get("message").getAsString());
        byte[] image = SnsBackend.MEDIA.get(tweet.get("id").getAsString());
        // The decoded image is as wide as the result layout, so the screenshot is taken at the
        // layout's full size.
        assertEquals(result.getParentLayout().getWidth(), BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
    }

    @Test
    public void aFacebookShareThatTheServerRefusesToasts() {
        // Removing the user's Facebook link on the server makes it refuse the post.
        AccountBackend.USERS.get("juan").remove("facebook");
        compose(R.id.view_result_menu_facebook_button).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Await.until("the refusal", () -> screen.getString(R.string.toast_share_screen_share_error_facebook)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SnsBackend.FACEBOOK_POSTS.isEmpty());
    }
}
