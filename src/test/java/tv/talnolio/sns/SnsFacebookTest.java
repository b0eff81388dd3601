/*
 * Tests the Facebook feed fragment, shown inside a bare FragmentActivity, against the local
 * server. Feeds.show attaches the fragment and Feeds.awaitFirstPage waits for its first page.
 * Feeds.ids joins the row ids into one string, with ad for each ad row, so whole orders can be
 * compared. A like click changes the item and its row at once; the server's answer then keeps the
 * change, or rolls it back and asks to relink, or signs out, depending on whether the Facebook
 * link and the session are still accepted.
 */
package tv.talnolio.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.AccountBackend;
import standin.SnsBackend;
import tv.talnolio.R;
import tv.talnolio.activity.SnsCommentPageActivity;
import tv.talnolio.fragment.SnsFacebookFragment;
import tv.talnolio.manager.AccountManager;
import tv.talnolio.model.SnsFacebookComment;
import tv.talnolio.model.SnsFacebookItem;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Feeds;
import tv.talnolio.testing.Session;

/** The Facebook tab: its posts, like and unlike with the checks in front of them, and opening a post's comments. */
@RunWith(RobolectricTestRunner.class)
public class SnsFacebookTest {

    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        Session.startServer();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Returns only after the first page is in, so tests can read rows at once.
     */
    private SnsFacebookFragment showFeed() {
        SnsFacebookFragment fragment = Feeds.show(activity, SnsFacebookFragment.newInstance());
        Feeds.awaitFirstPage(fragment);
        return fragment;
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void postsShowAndPagesContinueFromTheLastSortKey() {
        SnsFacebookFragment fragment = showFeed();
        ListAdapter rows = Feeds.rows(fragment);
        // Every third row is an ad: posts 7 and 6, an ad, posts 5 and 4, another ad, then post 3.
        assertEquals("fbpost-7 fbpost-6 ad fbpost-5 fbpost-4 ad fbpost-3", Feeds.ids(rows));
        android.view.View row = Feeds.row(fragment, 0);
        assertEquals("Surprise TV", text(row, R.id.tv_author));
        assertEquals("1h", text(row, R.id.tv_item_timestamp));
        assertEquals("Good noon, everyone! Pinoy Henyo starts at 12:30.", text(row, R.id.tv_item_content));
        assertEquals("107 likes", text(row, R.id.txtLikeCount));
        // Counts are shown as number plus word, with no singular form for one comment.
        assertEquals("1 comments", text(row, R.id.txtCommentCount));

        // The next page continues after the last post shown, so 7 rows become 10 with post 2, an
        // ad and post 1; nothing is repeated.
        fragment.onReachEndOfList();
        Await.until("the next page", () -> rows.getCount() == 10);
        assertEquals("fbpost-7 fbpost-6 ad fbpost-5 fbpost-4 ad fbpost-3 fbpost-2 ad fbpost-1", Feeds.ids(rows));
    }

    @Test
    public void likeAndUnlikeFlipAtOnceAndReachTheServer() {
        Session.signIn("juan");
        SnsFacebookFragment fragment = showFeed();
        SnsFacebookItem post = (SnsFacebookItem) Feeds.rows(fragment).getItem(0);

        Feeds.row(fragment, 0).findViewById(R.id.btnLike).performClick();
        assertTrue(post.getIsLiked());
        // The like count goes from 107 to 108 before the server answers.
        assertEquals("108 likes", text(Feeds.row(fragment, 0), R.id.txtLikeCount));
        Await.until("the like", () -> SnsBackend.LIKES.getOrDefault("juan", java.util.Collections.emptySet()).contains("fbpost-7"));

        // a refresh reads the like back from the server
        fragment.onRefreshList();
        // The refresh is done when row 0 holds a new item object and not the one read before.
        Await.until("the refreshed page", () -> Feeds.rows(fragment).getCount() > 0
                && Feeds.rows(fragment).getItem(0) != post);
        SnsFacebookItem reread = (SnsFacebookItem) Feeds.rows(fragment).getItem(0);
        assertTrue(reread.getIsLiked());
        assertEquals(108, reread.getLikeCount());

        // Clicking the liked post unlikes it, and the server's count drops back from 108 to 107.
        Feeds.row(fragment, 0).findViewById(R.id.btnLike).performClick();
        assertFalse(reread.getIsLiked());
        Await.until("the unlike", () -> !SnsBackend.LIKES.get("juan").contains("fbpost-7"));
        assertEquals(107, SnsBackend.FEEDS.get("facebook").get(0).get("like_count").getAsInt());
    }

    @Test
    public void likeNeedsASignInThenALinkedFacebook() {
        SnsFacebookFragment fragment = showFeed();
        // With nobody signed in, a like shows the sign-in-required dialog and sends nothing.
        Feeds.row(fragment, 0).findViewById(R.id.btnLike).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.login_required_dialog_title), shadowOf(dialog).getTitle().toString());

        Session.signIn("maria");
        // maria is signed in but has no Facebook link, so the like stops at the not-linked dialog
        // and the post stays unliked.
        Feeds.row(fragment, 0).findViewById(R.id.btnLike).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.account_m_not_linked, "Facebook"), shadowOf(dialog).getMessage().toString());
        assertFalse(((SnsFacebookItem) Feeds.rows(fragment).getItem(0)).getIsLiked());
    }

    @Test
    public void aLinkTheServerNoLongerAcceptsIsRolledBackAndAsksToRelink() {
        Session.signIn("juan");
        SnsFacebookFragment fragment = showFeed();
        // The link is removed on the server after the feed is shown, so the app still thinks
        // Facebook is linked when the like is sent.
        AccountBackend.USERS.get("juan").remove("facebook");
        SnsFacebookItem post = (SnsFacebookItem) Feeds.rows(fragment).getItem(0);

        Feeds.row(fragment, 0).findViewById(R.id.btnLike).performClick();
        // The refusal rolls the like back, so the count returns to 107, and the local Facebook
        // flag is cleared as well.
        Await.until("the OAuth error", () -> !post.getIsLiked());
        assertEquals(107, post.getLikeCount());
        assertFalse(AccountManager.isFacebookLinked());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.link_dialog_message, "Facebook"), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void anInvalidSessionSignsOut() {
        Session.signIn("juan");
        SnsFacebookFragment fragment = showFeed();
        // With the sessions cleared, the like signs out: the activity finishes, the access token
        // is removed and a logout toast shows.
        AccountBackend.SESSIONS.clear();

        Feeds.row(fragment, 0).findViewById(R.id.btnLike).performClick();
        Await.until("the sign-out", () -> activity.isFinishing());
        assertFalse(AccountManager.getAuthParams().containsKey("access_token"));
        assertEquals(activity.getString(R.string.success_logout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommentIconOpensTheCommentPageWithThePostsComments() {
        SnsFacebookFragment fragment = showFeed();
        // Row 1 is post fbpost-6; the intent carries its id and its two comments, and the second
        // comment's author is Ben Santos.
        Feeds.row(fragment, 1).findViewById(R.id.btnComment).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SnsCommentPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("fbpost-6", intent.getStringExtra("Intent Key Item Id"));
        ArrayList<SnsFacebookComment> comments = intent.getParcelableArrayListExtra("Intent Key Comments");
        assertEquals(2, comments.size());
        assertEquals("Ben Santos", comments.get(1).getCommentAuthor().getAuthorName());
    }
}
