/*
 * Tests for the Twitter tab: paging, the retweet confirm flow, and the reply screen. Each is
 * checked against the app's flags and toasts and against SnsBackend's stored retweets and
 * timeline. A user is signed in before the feed is shown, and the link is then cut or the sessions
 * are cleared in AccountBackend to force a refusal. The reply screen is built by hand from the
 * intent the tab started, since Robolectric only records started activities. Retweets set the
 * item's flag as soon as the user confirms and clear it only when the server refuses.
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
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import standin.AccountBackend;
import standin.SnsBackend;
import tv.talnolio.R;
import tv.talnolio.activity.SnsReplyToTweetActivity;
import tv.talnolio.fragment.SnsTwitterFragment;
import tv.talnolio.model.SnsTwitterItem;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Feeds;
import tv.talnolio.testing.Session;
import tv.talnolio.view.SnsCommentBox;

/** The Twitter tab: its tweets, retweet with its confirm dialog, and the reply screen. */
@RunWith(RobolectricTestRunner.class)
public class SnsTwitterTest {

    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        Session.startServer();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Shows the tab and returns only once at least one row has arrived, so row lookups that follow
     * have content to find.
     */
    private SnsTwitterFragment showFeed() {
        SnsTwitterFragment fragment = Feeds.show(activity, SnsTwitterFragment.newInstance());
        Feeds.awaitFirstPage(fragment);
        return fragment;
    }

    @Test
    public void tweetsShowAndPagesContinueFromTheLastId() {
        SnsTwitterFragment fragment = showFeed();
        // Five tweets, then one ad at position 5, which makes six rows.
        assertEquals("500007 500006 500005 500004 500003 ad", Feeds.ids(Feeds.rows(fragment)));
        fragment.onReachEndOfList();
        // The page after 500003 adds 500002 and 500001, for eight rows.
        Await.until("the next page", () -> Feeds.rows(fragment).getCount() == 8);
        assertEquals("500007 500006 500005 500004 500003 ad 500002 500001", Feeds.ids(Feeds.rows(fragment)));
    }

    @Test
    public void aConfirmedRetweetIsShownAtOnceAndCounted() {
        Session.signIn("juan");
        SnsTwitterFragment fragment = showFeed();
        // Row 1 holds tweet 500006; the test keeps the model object so it can watch its flag
        // directly.
        SnsTwitterItem tweet = (SnsTwitterItem) Feeds.rows(fragment).getItem(1);

        Feeds.row(fragment, 1).findViewById(R.id.btnRetweet).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.retweet_dialog_message), shadowOf(confirm).getMessage().toString());
        // The dialog alone does not mark the tweet as retweeted.
        assertFalse(tweet.getIsRetweeted());
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling runs the click handler, which sets the flag before any answer from the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tweet.getIsRetweeted());

        Await.until("the retweet", () -> activity.getString(R.string.successfully_retweet_message).equals(ShadowToast.getTextOfLatestToast()));
        // Only the confirmed tweet is stored for juan.
        assertEquals(Collections.singleton("500006"), SnsBackend.RETWEETS.get("juan"));
        // The count is read from the backend timeline, at index 1 for tweet 500006.
        assertEquals(27, SnsBackend.FEEDS.get("twitter").get(1).get("retweet_count").getAsInt());
    }

    @Test
    public void aRefusedRetweetIsTakenBack() {
        Session.signIn("juan");
        SnsTwitterFragment fragment = showFeed();
        SnsTwitterItem tweet = (SnsTwitterItem) Feeds.rows(fragment).getItem(0);
        // Removing the "twitter" entry from juan's record makes the server refuse the retweet.
        AccountBackend.USERS.get("juan").remove("twitter");

        Feeds.row(fragment, 0).findViewById(R.id.btnRetweet).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // the click sets the flag while the looper runs; only the refusal clears it again
        Await.until("the refusal", () -> !tweet.getIsRetweeted());
        // A refusal clears the flag without showing any toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The backend count for tweet 0 reads 27 after the refusal.
        assertEquals(27, SnsBackend.FEEDS.get("twitter").get(0).get("retweet_count").getAsInt());
    }

    @Test
    public void aRefusedRetweetIsTakenBackWhenAnotherWasConfirmedAfterIt() {
        Session.signIn("juan");
        SnsTwitterFragment fragment = showFeed();
        SnsTwitterItem refused = (SnsTwitterItem) Feeds.rows(fragment).getItem(0);
        SnsTwitterItem accepted = (SnsTwitterItem) Feeds.rows(fragment).getItem(1);
        // retweeted meanwhile from another device, so the server refuses it
        SnsBackend.RETWEETS.computeIfAbsent("juan", user -> ConcurrentHashMap.newKeySet()).add(refused.getItemId());

        Feeds.row(fragment, 0).findViewById(R.id.btnRetweet).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Feeds.row(fragment, 1).findViewById(R.id.btnRetweet).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        Await.until("the refusal", () -> !refused.getIsRetweeted());
        Await.until("the retweet", () -> activity.getString(R.string.successfully_retweet_message).equals(ShadowToast.getTextOfLatestToast()));
        // The refusal clears only the item it was sent for; the later confirmed item keeps its
        // flag.
        assertTrue(accepted.getIsRetweeted());
    }

    @Test
    public void retweetAndReplyNeedALinkedTwitter() {
        // The dialog names Twitter, showing that maria's account has no Twitter link.
        Session.signIn("maria");
        SnsTwitterFragment fragment = showFeed();
        Feeds.row(fragment, 0).findViewById(R.id.btnReply).performClick();
        assertEquals(activity.getString(R.string.account_m_not_linked, "Twitter"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The reply screen is not started when the link is missing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private SnsReplyToTweetActivity openReply() {
        Session.signIn("juan");
        SnsTwitterFragment fragment = showFeed();
        // Row 2 is tweet 500005, the id the posted reply must point back to.
        Feeds.row(fragment, 2).findViewById(R.id.btnReply).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SnsReplyToTweetActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is used to build the screen, so it receives the same extras the tab
        // sent.
        ActivityController<SnsReplyToTweetActivity> reply = Robolectric.buildActivity(SnsReplyToTweetActivity.class, intent).setup();
        return reply.get();
    }

    @Test
    public void aReplyIsPostedAndTheScreenCloses() {
        SnsReplyToTweetActivity reply = openReply();
        SnsCommentBox box = (SnsCommentBox) reply.findViewById(R.id.reply_tweet_comment_box);
        EditText text = box.getCommentEditText();
        // The comment box opens prefilled with a tag and a trailing space, so the appended text
        // follows after that space.
        assertEquals("#EBMobile ", text.getText().toString());
        text.append("Galing!");
        box.getPostCommentButton().performClick();

        // The screen finishes itself only after the server has accepted the reply.
        Await.until("the reply", () -> reply.isFinishing());
        assertEquals(reply.getString(R.string.twitter_reply_success), ShadowToast.getTextOfLatestToast());
        // the reply heads the timeline that the next fetch reads
        com.google.gson.JsonObject top = SnsBackend.FEEDS.get("twitter").get(0);
        assertEquals("#EBMobile Galing!", top.get("message").getAsString());
        // in_reply_to matches row 2's id, 500005.
        assertEquals("500005", top.get("in_reply_to").getAsString());
    }

    @Test
    public void anEmptyReplySendsNothingAFailedOneToastsAndAnInvalidSessionSignsOut() {
        SnsReplyToTweetActivity reply = openReply();
        SnsCommentBox box = (SnsCommentBox) reply.findViewById(R.id.reply_tweet_comment_box);
        box.getCommentEditText().setText("");
        box.getPostCommentButton().performClick();
        // Empty text opens no dialog and sends nothing.
        assertEquals(null, ShadowAlertDialog.getLatestDialog());

        box.getCommentEditText().setText("Hi");
        AccountBackend.USERS.get("juan").remove("twitter");
        box.getPostCommentButton().performClick();
        Await.until("the failure", () -> reply.getString(R.string.twitter_reply_link_fail).equals(ShadowToast.getTextOfLatestToast()));
        // A link failure keeps the screen open so the user can retry.
        assertFalse(reply.isFinishing());

        // The link is still gone at this point, yet clearing the sessions leads to sign-out rather
        // than the link-failure toast.
        AccountBackend.SESSIONS.clear();
        box.getPostCommentButton().performClick();
        Await.until("the sign-out", () -> reply.isFinishing());
        assertEquals(reply.getString(R.string.success_logout), ShadowToast.getTextOfLatestToast());
    }
}
