/*
 * Tests of BrightcoveActivity opened on one playlist. Each test builds the activity with the
 * playlist id, name and source-name extras, then polls with Await.until until the list fills from
 * MediaBackend. The assertions cover the rendered rows, the query MediaBackend recorded, refresh
 * and load-more, the share dialogs, error retry and an empty playlist. open, rows and awaitRows
 * are package-visible because VideoPageTest reuses them to reach a video page.
 */
package tv.talnolio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.MediaBackend;
import standin.SnsBackend;
import tv.talnolio.R;
import tv.talnolio.activity.BrightcoveActivity;
import tv.talnolio.fragment.BrightCoveListFragment;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Session;

/** One playlist's videos in BrightcoveActivity: rows, refresh and load more, sharing, errors. */
@RunWith(RobolectricTestRunner.class)
public class BrightcovePlaylistTest {

    @Before
    public void setUp() throws Exception {
        // Shares VideoCategoriesTest's reset: the static engine and Volley singletons are cleared
        // and the server restarted, because they outlive each test's application.
        VideoCategoriesTest.freshStart();
    }

    /**
     * All three extras are plain strings under these exact keys; the source name is the only
     * difference between the Aldub and plain cases in these tests. setup() runs the lifecycle
     * through resume before returning.
     */
    static BrightcoveActivity open(String playlistId, String name, String source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrightcoveActivity.class)
                .putExtra("Intent Key Playlist Id", playlistId)
                .putExtra("Intent Key Playlist Name", name)
                .putExtra("Intent Key Source Name", source);
        return Robolectric.buildActivity(BrightcoveActivity.class, intent).setup().get();
    }

    static ListAdapter rows(BrightcoveActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Returns null until the list has an adapter. The unchecked cast holds because the list
        // shows a footer (position 3 in the first test), so the adapter is a HeaderViewListAdapter
        // around the rows.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Waits for the first rows and returns them. */
    static ListAdapter awaitRows(BrightcoveActivity activity) {
        // A null adapter and an empty adapter both keep the wait going, so this cannot end on an
        // empty playlist; use the loading view for that case, as the last test does.
        Await.until("the videos", () -> rows(activity) != null && rows(activity).getCount() > 0);
        return rows(activity);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aPlaylistListsItsVideosBigFirstAndKeepsThemOnRefreshAndLoadMore() {
        BrightcoveActivity activity = open("1001", "Weekly Highlights", "VideoCategoriesFragment");
        assertEquals("Weekly Highlights", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        ListAdapter rows = awaitRows(activity);

        assertEquals(3, rows.getCount());
        View first = rows.getView(0, null, null);
        assertNotNull(first.findViewById(R.id.play_button));
        assertEquals("Opening Number", text(first, R.id.big_video_item_title));
        assertEquals("Uploaded: September 01, 2015", text(first, R.id.upload_time));
        assertEquals("Duration: 03:05", text(first, R.id.views));
        View second = rows.getView(1, null, null);
        assertNull(second.findViewById(R.id.play_button));
        assertEquals("Guess the Job", text(second, R.id.video_item_title));
        // Index 0 is the first query MediaBackend recorded in this test, which is the playlist
        // fetch made during open.
        Map<String, String> query = MediaBackend.REQUESTS.get(0);
        assertEquals("find_playlist_by_id", query.get("command"));
        assertEquals("1001", query.get("playlist_id"));
        assertEquals("surprise-read-token", query.get("token"));
        assertTrue(query.get("video_fields").contains("videoStillURL"));
        VideoCategoriesTest.assertBanner(activity.findViewById(R.id.holder_fragment));

        // A one-element array because the anonymous observer can only change a local through a
        // final reference.
        int[] changes = {0};
        rows.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        BrightCoveListFragment fragment = (BrightCoveListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.holder_fragment);
        fragment.onRefreshList();
        // The refresh must notify exactly once and leave the same three videos.
        Await.until("the refreshed list", () -> changes[0] == 1);
        assertEquals(3, rows.getCount());

        // a touch scroll to the end: the same page comes back and is dropped
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // The touch state goes first, then onScroll(list, firstVisible 0, visibleCount 4,
        // totalCount 4). All four items are visible (three rows plus the footer), so the last one
        // is in view.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScroll(list, 0, 4, 4);
        // Position 3 in the outer adapter is the footer after the three rows; it shows while the
        // next page loads.
        View footer = list.getAdapter().getView(3, null, list);
        assertEquals(View.VISIBLE, footer.getVisibility());
        Await.until("the next page", () -> footer.getVisibility() == View.GONE);
        // Three queries: the first load, the refresh and the next page. Because the count of
        // changes is still 1, the repeated page added no rows and sent no notification.
        assertEquals(3, MediaBackend.REQUESTS.size());
        assertEquals(1, changes[0]);
        assertEquals(3, rows.getCount());
    }

    @Test
    public void theShareButtonHandsTheVideoToTheShareFlowAndToastsItsResult() {
        // signIn stores a session, profile and linked accounts, which the share flow posts with.
        Session.signIn("juan");
        BrightcoveActivity activity = open("1001", "Weekly Highlights", "VideoCategoriesFragment");
        View first = awaitRows(activity).getView(0, null, null);

        first.findViewById(R.id.big_video_item_menu_button).performClick();
        AlertDialog shareVia = ShadowAlertDialog.getLatestAlertDialog();
        ListView networks = (ListView) shareVia.findViewById(R.id.share_via_social_list_view);
        // The first network in the share-via list; the neutral button of the compose dialog that
        // follows sends the post.
        networks.performItemClick(networks.getChildAt(0), 0, 0);
        AlertDialog compose = ShadowAlertDialog.getLatestAlertDialog();
        compose.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        Await.until("the share", () -> activity.getString(R.string.share_done).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject post = SnsBackend.FACEBOOK_POSTS.get(0);
        // The recorded post must carry row 0's title and its still image; post.toString() is also
        // the failure message.
        assertTrue(post.toString(), post.toString().contains("Opening Number"));
        assertTrue(post.toString(), post.toString().contains("still-5001.png"));
        assertFalse(compose.isShowing());
    }

    @Test
    public void anErrorOffersTheRefreshButtonWhichFetchesAgain() {
        // With no accepted read token the first fetch fails, so the empty view with the refresh
        // button shows and the loading view is hidden.
        MediaBackend.READ_TOKENS.clear();
        BrightcoveActivity activity = open("1001", "Weekly Highlights", "AldubPlaylistFragment");
        View refresh = activity.findViewById(R.id.brightcove_empty_view);
        Await.until("the refresh button", () -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.brightcove_loading_view).getVisibility());

        // The token is restored before the click, so the retry succeeds.
        MediaBackend.READ_TOKENS.add("surprise-read-token");
        refresh.performClick();
        ListAdapter rows = awaitRows(activity);
        assertEquals(3, rows.getCount());
        assertEquals(View.GONE, refresh.getVisibility());
        TextView title = (TextView) rows.getView(0, null, null).findViewById(R.id.big_video_item_title);
        // Opened from AldubPlaylistFragment, the big title takes the aldub colour.
        assertEquals(activity.getResources().getColor(R.color.aldub), title.getCurrentTextColor());
    }

    @Test
    public void aPlaylistWithoutVideosShowsAnEmptyList() {
        // Playlist 1003 answers no videos, so awaitRows would never end; the test waits for the
        // loading view to hide instead.
        BrightcoveActivity activity = open("1003", "Music", "VideoCategoriesFragment");
        View loading = activity.findViewById(R.id.brightcove_loading_view);
        Await.until("the answer", () -> loading.getVisibility() == View.GONE);
        // An empty answer leaves no adapter. The list stays visible and the refresh view stays
        // hidden: it is not treated as an error.
        assertNull(rows(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.brightcove_empty_view).getVisibility());
    }
}
