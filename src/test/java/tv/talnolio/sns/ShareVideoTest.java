/*
 * Shares a video from its page in BrightcoveActivity. tapShareOnPage opens the playlist page,
 * waits for its list, opens the second row and taps share. pick chooses a network by its position
 * in the share-via dialog and returns the compose dialog that opens next. Judging by the titles
 * and messages the tests check, position 0 leads to Facebook and position 1 to Twitter. Results
 * are read from the toast, the dialogs, the next started activity, and the feeds and posts
 * SnsBackend records.
 */
package tv.talnolio.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountBackend;
import standin.SnsBackend;
import tv.talnolio.R;
import tv.talnolio.activity.BrightcoveActivity;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Session;

/** Sharing a video from its page: share-via, the compose dialog, the request and its answers. */
@RunWith(RobolectricTestRunner.class)
public class ShareVideoTest {

    @Before
    public void setUp() throws Exception {
        Session.startServer();
    }

    /** The page of "Guess the Job" (5002), its share button tapped. */
    private static BrightcoveActivity tapShareOnPage() {
        // The extras use the string keys that BrightcoveActivity reads; the playlist id 1001
        // selects the list the tests expect.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrightcoveActivity.class)
                .putExtra("Intent Key Playlist Id", "1001")
                .putExtra("Intent Key Playlist Name", "Weekly Highlights")
                .putExtra("Intent Key Source Name", "VideoCategoriesFragment");
        BrightcoveActivity activity = Robolectric.buildActivity(BrightcoveActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // The wait asks for more than two rows, so row 1 is there once it ends.
        Await.until("the videos", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // getView with no recycled view builds a fresh row for position 1; clicking it opens that
        // video on the page.
        list.getAdapter().getView(1, null, list).performClick();
        // Idling lets the posted work from the click run before the test waits for the video
        // section to show.
        shadowOf(Looper.getMainLooper()).idle();
        Await.until("the video", () -> activity.findViewById(R.id.scrollview_video).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.video_share).performClick();
        return activity;
    }

    /** Picks a network in the share-via dialog and returns the compose dialog. */
    private static AlertDialog pick(int network) {
        ListView networks = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share_via_social_list_view);
        // Position and id are both the index, and the clicked view is the list child at that
        // index.
        networks.performItemClick(networks.getChildAt(network), network, network);
        // The compose dialog replaces the share-via dialog as the latest alert dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aTweetCarriesTheHashtagAndTheShareLink() {
        Session.signIn("juan");
        BrightcoveActivity activity = tapShareOnPage();
        AlertDialog compose = pick(1);
        assertEquals(activity.getString(R.string.share_to_dialog_title_prefix) + "Twitter", shadowOf(compose).getTitle().toString());
        EditText text = (EditText) ((android.view.ViewGroup) shadowOf(compose).getView()).getChildAt(0);
        // The text starts as the video title followed by the hashtag.
        assertEquals("Guess the Job #EBMobile", text.getText().toString());
        text.setText("Watch this");
        // The neutral button sends the share.
        compose.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        Await.until("the share", () -> activity.getString(R.string.share_success_message).equals(ShadowToast.getTextOfLatestToast()));
        // The hashtag is added again after the edited text, and then the share link with the video
        // id: Watch this becomes Watch this #EBMobile followed by the link.
        assertEquals("Watch this #EBMobile http://web.surprise.example/sns/lp?video_id=5002",
                SnsBackend.FEEDS.get("twitter").get(0).get("message").getAsString());
        // A successful share also closes the compose dialog.
        assertFalse(compose.isShowing());
    }

    @Test
    public void sharingNeedsASignIn() {
        tapShareOnPage();
        // With nobody signed in, tapping share shows the sign-in-required dialog instead of the
        // share-via dialog.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_required_dialog_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aRefusedFacebookLinkAsksToRelinkAndAnInvalidSessionOpensRegistration() {
        Session.signIn("juan");
        // juan's Facebook link is removed on the server only, so the Facebook post is turned down.
        AccountBackend.USERS.get("juan").remove("facebook");
        BrightcoveActivity activity = tapShareOnPage();
        pick(0).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The refusal also clears the local Facebook flag, which marks the moment the relink
        // dialog is up.
        Await.until("the relink dialog", () -> !AccountManager.isFacebookLinked());
        assertEquals(activity.getString(R.string.link_dialog_message, "Facebook"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(SnsBackend.FACEBOOK_POSTS.isEmpty());

        // Share stays usable on the same page; with the sessions cleared, a Twitter share opens
        // the registration screen.
        AccountBackend.SESSIONS.clear();
        activity.findViewById(R.id.video_share).performClick();
        pick(1).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Await.until("the registration screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("tv.talnolio.activity.SurpriseWebRegisterActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
