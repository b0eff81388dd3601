/*
 * Tests of the playlist-category lists: the Videos tab of SurpriseBaseActivity,
 * VideoCategoriesFragment on its own in a bare FragmentActivity, and AldubActivity. Each test
 * polls with Await.until until the list adapter appears, then checks the rows, the queries and
 * image files MediaBackend recorded, the bottom banner, and the intent a tapped row starts.
 * freshStart and assertBanner are package-visible, and the other video tests call them. Each
 * test's first fetch is answered according to whether MediaBackend.READ_TOKENS holds the token the
 * app sends.
 */
package tv.talnolio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.MediaBackend;
import tv.talnolio.R;
import tv.talnolio.activity.AldubActivity;
import tv.talnolio.activity.BrightcoveActivity;
import tv.talnolio.activity.SurpriseBaseActivity;
import tv.talnolio.constant.SurpriseBasePage;
import tv.talnolio.controller.Engine;
import tv.talnolio.controller.SurpriseApplication;
import tv.talnolio.fragment.VideoCategoriesFragment;
import tv.talnolio.testing.Await;
import tv.talnolio.testing.Session;
import tv.talnolio.testing.Statics;
import tv.talnolio.volley.VolleyHelper;

/** The Videos tab and the Aldub section list the playlists of their id arrays from the media API. */
@RunWith(RobolectricTestRunner.class)
public class VideoCategoriesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so no engine, queue or cached answer carries over from the last
        // one.
        freshStart();
    }

    /**
     * The stand-in server, and the app as on a first start: the engine, its Volley queue and image
     * cache, and the updater's stored answer are static singletons that outlive each test's
     * application.
     */
    static void freshStart() throws Exception {
        // The statics are cleared before startServer, because its image-loader reset reads
        // SurpriseApplication.getEngine() and must see the cleared field. The field names are
        // looked up by reflection: if one is renamed, Statics.clear throws IllegalStateException
        // naming class.field.
        Statics.clear(SurpriseApplication.class, "engine");
        Statics.clear(Engine.class, "instance");
        Statics.clear(VolleyHelper.class, "instance");
        Session.startServer();
    }

    private static ListAdapter rows(View screen) {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // Null before the fragment sets an adapter. The cast needs the list to have a header or
        // footer view.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list screens' banner: an ad view at the bottom of their container. */
    static void assertBanner(View screen) {
        RelativeLayout container = (RelativeLayout) screen.findViewById(R.id.container);
        // The banner must be the container's last child: with three children, index 2. Its layout
        // rules array, indexed by verb, must hold RelativeLayout.TRUE at ALIGN_PARENT_BOTTOM.
        View banner = container.getChildAt(container.getChildCount() - 1);
        assertTrue(banner instanceof PublisherAdView);
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    private static VideoCategoriesFragment videosTab(FragmentActivity activity) {
        // Searches the fragments the manager holds, since the tab's fragment sits inside the view
        // pager and has no fixed id to find it by.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoCategoriesFragment) {
                return (VideoCategoriesFragment) fragment;
            }
        }
        // Reached only when the activity holds no VideoCategoriesFragment at all.
        throw new AssertionError("no videos tab");
    }

    private static FragmentActivity showCategories() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view is in android.R.id.content when
        // this returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VideoCategoriesFragment.newInstance()).commitNow();
        return activity;
    }

    @Test
    public void theMainPagesVideosTabListsTheArraysPlaylistsWithVideosAndATapOpensOne() {
        // The cast picks the Parcelable overload of putExtra for the page value.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SurpriseBaseActivity.class)
                .putExtra("Intent Key Surprise Base Page", (Parcelable) SurpriseBasePage.VIDEOS);
        SurpriseBaseActivity activity = Robolectric.buildActivity(SurpriseBaseActivity.class, start).setup().get();
        // The VIDEOS page is pager index 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.surprise_view_pager)).getCurrentItem());
        View screen = videosTab(activity).getView();
        Await.until("the playlists", () -> rows(screen) != null);

        ListAdapter rows = rows(screen);
        assertEquals(2, rows.getCount());
        View first = rows.getView(0, null, null);
        assertEquals("Weekly Highlights", text(first, R.id.categories_playlist_video_title_textview_title));
        assertEquals("The best moments of the week", text(first, R.id.categories_playlist_video_title_textview_desc));
        // The count label is pluralised: 3 gives "3 videos", 1 gives "1 video".
        assertEquals("3 videos", text(first, R.id.categories_playlist_video_count_textview));
        assertEquals("1 video", text(rows.getView(1, null, null), R.id.categories_playlist_video_count_textview));
        // the rows are laid out, and load their thumbnails, on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // FILES records the image paths served, so these checks show each row requested its own
        // still: row 1's is awaited, and row 0's is then expected to be there already.
        Await.until("the thumbnails", () -> MediaBackend.FILES.contains("/images/still-5004.png"));
        assertTrue(MediaBackend.FILES.contains("/images/still-5001.png"));
        // The list comes from one find_all_playlists query, sent with the same read token as the
        // playlist fetches.
        assertEquals("find_all_playlists", MediaBackend.REQUESTS.get(0).get("command"));
        assertEquals("surprise-read-token", MediaBackend.REQUESTS.get(0).get("token"));
        assertBanner(screen);

        // Row 1 is Barangay Stories. getNextStartedActivity pops the intent the tap recorded, so
        // each intent can be checked only once.
        rows.getView(1, null, null).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrightcoveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1002", started.getStringExtra("Intent Key Playlist Id"));
        assertEquals("Barangay Stories", started.getStringExtra("Intent Key Playlist Name"));
        assertEquals("VideoCategoriesFragment", started.getStringExtra("Intent Key Source Name"));
    }

    @Test
    public void pullToRefreshFetchesAgainAndReplacesTheRows() {
        FragmentActivity activity = showCategories();
        View screen = activity.findViewById(android.R.id.content);
        Await.until("the playlists", () -> rows(screen) != null);
        // The only fragment added by showCategories, so index 0.
        VideoCategoriesFragment fragment = (VideoCategoriesFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // A one-element array lets the anonymous observer set the flag.
        boolean[] changed = {false};
        rows(screen).registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });

        fragment.onRefreshList();
        Await.until("the second answer", () -> changed[0]);
        // Two queries: the first load and the refresh. The second answer replaces the rows rather
        // than adding to them.
        assertEquals(2, MediaBackend.REQUESTS.size());
        assertEquals(2, rows(screen).getCount());
    }

    @Test
    public void anErrorOffersTheRefreshButtonOrToastsOverShownRows() {
        // Without the token the first fetch fails with nothing shown, so the refresh button
        // appears.
        MediaBackend.READ_TOKENS.clear();
        FragmentActivity activity = showCategories();
        View refresh = activity.findViewById(R.id.brightcove_empty_view);
        Await.until("the refresh button", () -> refresh.getVisibility() == View.VISIBLE);

        MediaBackend.READ_TOKENS.add("surprise-read-token");
        refresh.performClick();
        View screen = activity.findViewById(android.R.id.content);
        // Waits for both rows, not just an adapter, so the count check that follows can't see a
        // partial list.
        Await.until("the playlists", () -> rows(screen) != null && rows(screen).getCount() == 2);
        assertEquals(View.GONE, refresh.getVisibility());

        // A second failure while rows are shown gives a toast instead: the refresh button stays
        // hidden and both rows remain.
        MediaBackend.READ_TOKENS.clear();
        refresh.performClick();
        Await.until("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals(2, rows(screen).getCount());
    }

    @Test
    public void theDrawersSecondRowOpensTheAldubSectionWithItsOwnPlaylists() {
        SurpriseBaseActivity main = Robolectric.buildActivity(SurpriseBaseActivity.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.list_view_drawer_logged_out);
        // Clicks position 1 (id 1) of the logged-out drawer; the view argument may be null because
        // only the position and id are passed to the listener.
        drawer.performItemClick(null, 1, 1);
        Intent aldub = shadowOf(main).getNextStartedActivity();
        assertEquals(AldubActivity.class.getName(), aldub.getComponent().getClassName());

        // The recorded intent is used to build AldubActivity, so it starts as the drawer asked.
        AldubActivity activity = Robolectric.buildActivity(AldubActivity.class, aldub).setup().get();
        assertEquals("Aldub", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        View screen = activity.findViewById(R.id.holder_fragment);
        Await.until("the playlists", () -> rows(screen) != null);

        ListAdapter rows = rows(screen);
        assertEquals(2, rows.getCount());
        assertEquals("Daily Series", text(rows.getView(0, null, null), R.id.categories_playlist_video_title_textview_title));
        assertEquals("Behind the Scenes", text(rows.getView(1, null, null), R.id.categories_playlist_video_title_textview_title));

        rows.getView(0, null, null).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrightcoveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2001", started.getStringExtra("Intent Key Playlist Id"));
        // Rows in the Aldub section pass AldubPlaylistFragment as the source name; the plain
        // Videos tab passes VideoCategoriesFragment.
        assertEquals("AldubPlaylistFragment", started.getStringExtra("Intent Key Source Name"));
    }
}
