/*
 * Tests the comment page of the second post in the Facebook feed. Setup signs juan in, shows the
 * feed in a bare FragmentActivity, taps the comment button of row 1, and builds the comment page
 * from the intent that tap started, so the page gets the post's id and comments just as the feed
 * passes them. The adapter holds a loading footer after the comments, so two comments make a count
 * of 3 and a posted one raises it to 4. Rows are rebuilt with getView each time they are read.
 */
package tv.talnolio.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.AccountBackend;
import standin.SnsBackend;
import tv.talnolio.R;
import tv.talnolio.activity.SnsCommentPageActivity;
import tv.talnolio.fragment.SnsFacebookFragment;
import tv.talnolio.model.SnsFacebookComment;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Feeds;
import tv.talnolio.testing.Session;
import tv.talnolio.view.SnsCommentBox;

/** The comment page of a Facebook post: its comments, posting a comment, liking one, and the errors. */
@RunWith(RobolectricTestRunner.class)
public class SnsCommentPageTest {

    /**
     * The controller is kept so that one test can drive the page through pause, stop and destroy.
     */
    private ActivityController<SnsCommentPageActivity> controller;
    private SnsCommentPageActivity page;
    private ListView list;
    private SnsCommentBox box;

    @Before
    public void setUp() throws Exception {
        Session.startServer();
        Session.signIn("juan");
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SnsFacebookFragment feed = Feeds.show(main, SnsFacebookFragment.newInstance());
        Feeds.awaitFirstPage(feed);
        Feeds.row(feed, 1).findViewById(R.id.btnComment).performClick();
        // getNextStartedActivity takes the intent that the comment tap started and returns it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(SnsCommentPageActivity.class, intent).setup();
        page = controller.get();
        list = (ListView) page.findViewById(R.id.list_view);
        box = (SnsCommentBox) page.findViewById(R.id.surprise_comment_page_fragment_sns_comment_box);
    }

    /**
     * Each call builds a fresh view for that position, so state changed by a click shows up only
     * on the next call.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Reads the text of a view inside a comment row.
     */
    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void thePostsCommentsShowUnderTheTitle() {
        assertEquals(page.getString(R.string.comment_page_title), ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        ListAdapter rows = list.getAdapter();
        assertEquals(2 + 1, rows.getCount()); // and the loading footer
        assertEquals("Ana Reyes", text(row(0), R.id.username));
        assertEquals("Comment 2 on post 6", text(row(1), R.id.content));
        // A comment with no likes hides the count; the second comment has one like.
        assertEquals(View.GONE, row(0).findViewById(R.id.likes_count_layout).getVisibility());
        assertEquals("1", text(row(1), R.id.likes_count));
    }

    @Test
    public void aPostedCommentGoesToTheTopAndIntoThePost() {
        box.getCommentEditText().setText("Nice one!");
        box.getPostCommentButton().performClick();
        // The field is cleared as soon as the comment is sent, before the server answers.
        assertEquals("", box.getCommentEditText().getText().toString());

        // The new comment takes the list from 3 rows to 4.
        Await.until("the comment", () -> list.getAdapter().getCount() == 4);
        assertEquals(page.getString(R.string.surprise_toast_success_comment_post), ShadowToast.getTextOfLatestToast());
        assertEquals("Juan Dela Cruz", text(row(0), R.id.username));
        assertEquals("Nice one!", text(row(0), R.id.content));
        // Index 1 of the recorded Facebook feed is the post whose page is open; its comment count
        // goes from 2 to 3.
        com.google.gson.JsonObject post = SnsBackend.FEEDS.get("facebook").get(1);
        assertEquals(3, post.get("comment_count").getAsInt());
        // The new comment is shown first on the page but stored as the third comment of the post.
        assertEquals(((SnsFacebookComment) list.getAdapter().getItem(0)).getCommentId(),
                post.getAsJsonArray("comments").get(2).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void aCommentAnsweredAfterThePageClosedStillReachesThePostWithoutACrash() {
        box.getCommentEditText().setText("Bye!");
        box.getPostCommentButton().performClick();
        // The page is destroyed before the answer arrives; the answer is still added to the list
        // and the post, and nothing throws.
        controller.pause().stop().destroy();
        Await.until("the answer", () -> list.getAdapter().getCount() == 4);
        assertEquals(3, SnsBackend.FEEDS.get("facebook").get(1).get("comment_count").getAsInt());
    }

    @Test
    public void anEmptyCommentSendsNothing() {
        box.getCommentEditText().setText("");
        box.getPostCommentButton().performClick();
        // An empty comment opens no dialog and sends no request.
        assertFalse(ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void likeAndUnlikeACommentFlipAtOnce() {
        // The like shows at once, before the server answers: the unlike button appears and the
        // count goes from 0 to 1.
        row(0).findViewById(R.id.btn_like).performClick();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.btn_unlike).getVisibility());
        assertEquals("1", text(row(0), R.id.likes_count));
        // The id fbcomment-6-1 belongs to the first comment, the one liked here.
        Await.until("the like", () -> SnsBackend.LIKES.getOrDefault("juan", Collections.emptySet()).contains("fbcomment-6-1"));

        row(0).findViewById(R.id.btn_unlike).performClick();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.btn_like).getVisibility());
        // get is safe here because the like above created juan's set.
        Await.until("the unlike", () -> SnsBackend.LIKES.get("juan").isEmpty());
    }

    @Test
    public void aCommentWithAnInvalidSessionOpensRegistrationAndWithARefusedLinkAsksToRelink() {
        // With the sessions cleared, posting a comment opens a screen whose intent carries a
        // source extra.
        AccountBackend.SESSIONS.clear();
        box.getCommentEditText().setText("Hello");
        box.getPostCommentButton().performClick();
        Await.until("the session error", () -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(shadowOf(page).getNextStartedActivity().hasExtra("source"));

        Session.signIn("juan");
        // A fresh session but no Facebook link on the server gives the relink dialog instead, and
        // no row is added.
        AccountBackend.USERS.get("juan").remove("facebook");
        box.getCommentEditText().setText("Hello");
        box.getPostCommentButton().performClick();
        Await.until("the OAuth error", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(page.getString(R.string.link_dialog_message, "Facebook"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(3, list.getAdapter().getCount());
    }
}
